/*
 * Maps a free-form location string to a region label by testing it for Korean region names. Both
 * methods run the same ordered chain of checks and differ only in the label they return, so keep
 * the two in step when a region is added or its match rule changes.
 */
package com.synetec.tbn.utils;

public class ConvertUtil {

    /**
     * Returns a label of the form name/code; for example, "부산광역시" gives "부산/bs". The first
     * matching test wins, and a string that matches none returns "". A null location throws
     * NullPointerException.
     */
    public static String getSaveRegion(String location){
        String region = "";
        if(location.contains("서울")){
            region = "서울/se";
        }else if(location.contains("부산")){
            region = "부산/bs";
        }else if(location.contains("광주")){
            region = "광주/kj";
        }else if(location.contains("대구")){
            region = "대구/dg";
        }else if(location.contains("대전")){
            region = "대전/dj";
        }else if(location.contains("경인")){
            region = "경인/ki";
        }else if(location.contains("강원")){
            region = "강원/kw";
        }else if(location.contains("전라북도") || location.equals("전북")){
            region = "전북/jb";
        }else if(location.contains("울산")){
            region = "울산/us";
        }else if(location.contains("경상남도") || location.equals("경남")){
            region = "경남/kn";
        }else if(location.contains("경상북도") || location.equals("경북")){
            region = "경북/kb";
        }else if(location.contains("제주")){
            region = "제주/jj";
        }else if(location.contains("충청북도") || location.contains("충북")){
            region = "충북/cb";
        }else if(location.contains("충청남도") || location.contains("충남")){
            region = "충남/cn";
        }

        return region;
    }

    /**
     * Uses the same matching as getSaveRegion but returns the bare name, such as "대구" for "대구".
     * Seoul is the exception and returns "서울/se".
     */
    public static String convertLocationToRegionName(String location){
        String region = "";
        if(location.contains("서울")){
            region = "서울/se";
        }else if(location.contains("부산")){
            region = "부산";
        }else if(location.contains("광주")){
            region = "광주";
        }else if(location.contains("대구")){
            region = "대구";
        }else if(location.contains("대전")){
            region = "대전";
        }else if(location.contains("경인")){
            region = "경인";
        }else if(location.contains("강원")){
            region = "강원";
        }else if(location.contains("전라북도") || location.equals("전북")){
            region = "전북";
        }else if(location.contains("울산")){
            region = "울산";
        }else if(location.contains("경상남도") || location.equals("경남")){
            region = "경남";
        }else if(location.contains("경상북도") || location.equals("경북")){
            region = "경북";
        }else if(location.contains("제주")){
            region = "제주";
        }else if(location.contains("충청북도") || location.contains("충북")){
            region = "충북";
        }else if(location.contains("충청남도") || location.contains("충남")){
            region = "충남";
        }

        return region;
    }

}
