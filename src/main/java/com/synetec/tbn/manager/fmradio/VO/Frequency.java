/*
 * Defines a value type for a named FM frequency, plus three static lookup tables that static
 * initializers fill when the class loads. cellNumberFreqList maps the numbers 1 to 28 to entries
 * with name, subName and div. transmittingFreqList maps each key to one entry, and relayFreqList
 * maps a key to an array of entries. The keys of those last two maps are strings that also appear
 * as name in cellNumberFreqList, and frequencies are plain ints such as 100100.
 */
package com.synetec.tbn.manager.fmradio.VO;

import java.util.HashMap;

/**
 * The maps hold instances directly, so calling a setter on an entry taken from a map changes that
 * shared table entry.
 */
public class Frequency {
    private String name;
    private String subName;
    private String div;
    private int frequency;


    /**
     * Used by transmittingFreqList and relayFreqList; subName and div stay null for these entries.
     */
    public Frequency(String name, int frequency) {
        this.name = name;
        this.frequency = frequency;
    }
    /**
     * Used by cellNumberFreqList, which fills all four fields.
     */
    public Frequency(String name, String subName, String div,  int frequency) {
        this.name = name;
        this.subName = subName;
        this.div = div;
        this.frequency = frequency;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getDiv() {
        return div;
    }

    public void setDiv(String div) {
        this.div = div;
    }

    public void setFrequency(int frequency) {
    }

    /**
     * Keyed 1 to 28 with no gaps; every entry carries all four fields, and div holds one of two
     * strings across the table.
     */
    public static HashMap<Integer, Frequency> cellNumberFreqList = new HashMap<>();
    static {
        cellNumberFreqList.put(1, new Frequency("경남", "진주", "중계소", 100100));
        cellNumberFreqList.put(2, new Frequency("경남", "창원", "송신소", 95500));
        cellNumberFreqList.put(3, new Frequency("부산", "부산", "송신소", 94900));
        cellNumberFreqList.put(4, new Frequency("울산", "울산", "송신소", 94100));
        cellNumberFreqList.put(5, new Frequency("대구", "김천", "중계소", 95900));
        cellNumberFreqList.put(6, new Frequency("대구", "대구", "송신소", 103900));
        cellNumberFreqList.put(7, new Frequency("전북", "전주", "송신소", 102500));
        cellNumberFreqList.put(8, new Frequency("전북", "장수", "중계소", 106100));
        cellNumberFreqList.put(9, new Frequency("광주", "광주", "송신소", 97300));
        cellNumberFreqList.put(10, new Frequency("광주", "광양", "중계소", 103500));
        cellNumberFreqList.put(11, new Frequency("대전", "대전", "송신소", 106100));
        cellNumberFreqList.put(12, new Frequency("대전", "공주", "중계소", 102900));
        cellNumberFreqList.put(13, new Frequency("대전", "서산", "중계소", 103900));
        cellNumberFreqList.put(14, new Frequency("강원", "동해", "중계소", 95300));
        cellNumberFreqList.put(15, new Frequency("강원", "강릉", "중계소", 105500));
        cellNumberFreqList.put(16, new Frequency("강원", "양양", "중계소", 95100));
        cellNumberFreqList.put(17, new Frequency("강원", "평창", "중계소", 89300));
        cellNumberFreqList.put(18, new Frequency("강원", "춘천", "중계소", 103700));
        cellNumberFreqList.put(19, new Frequency("강원", "원주", "중계소", 105900));
        cellNumberFreqList.put(20, new Frequency("경북", "포항", "송신소", 103500));
        cellNumberFreqList.put(21, new Frequency("경인", "인천", "송신소", 100500));
        cellNumberFreqList.put(22, new Frequency("경인", "영종도", "중계소", 105500));
        cellNumberFreqList.put(23, new Frequency("경북", "울진", "중계소", 103700));
        cellNumberFreqList.put(24, new Frequency("충북", "충주", "중계소", 93500));
        cellNumberFreqList.put(25, new Frequency("충북", "청주", "송신소", 105500));
        cellNumberFreqList.put(26, new Frequency("제주", "제주", "송신소", 105500));
        cellNumberFreqList.put(27, new Frequency("제주", "광해악", "중계소", 105500));
        cellNumberFreqList.put(28, new Frequency("제주", "서귀포", "중계소", 105900));
    }

    /**
     * One entry per key; the stored name can differ from its key, e.g. key 경인 holds an entry named
     * 인천.
     */
    public static HashMap<String, Frequency> transmittingFreqList = new HashMap<>();
    static {
        transmittingFreqList.put("부산", new Frequency("부산", 94000));
        transmittingFreqList.put("광주", new Frequency("광주", 97300));
        transmittingFreqList.put("대구", new Frequency("대구", 103900));
        transmittingFreqList.put("대전", new Frequency("대전", 102900));
        transmittingFreqList.put("경인", new Frequency("인천", 100500));
        transmittingFreqList.put("강원", new Frequency("원주", 105900));
        transmittingFreqList.put("전북", new Frequency("전주", 102500));
        transmittingFreqList.put("울산", new Frequency("울산", 104100));
        transmittingFreqList.put("경남", new Frequency("창원", 95500));
        transmittingFreqList.put("경북", new Frequency("포항", 103500));
        transmittingFreqList.put("충북", new Frequency("청주", 103300));
        transmittingFreqList.put("제주", new Frequency("제주", 105500));
    }

    /**
     * Holds arrays of one to five entries per key. transmittingFreqList has keys 부산 and 울산 that
     * this map lacks, so get() returns null for them here.
     */
    public static HashMap<String, Frequency[]> relayFreqList = new HashMap<>();
    static {
        relayFreqList.put("광주", new Frequency[]{new Frequency("광양", 103500)});
        relayFreqList.put("대구", new Frequency[]{new Frequency("김천", 95900)});
        relayFreqList.put("대전", new Frequency[]{new Frequency("서산", 103900), new Frequency("충주", 93500), new Frequency("공주", 102900)});
        relayFreqList.put("경인", new Frequency[]{new Frequency("영종도", 105500)});
        relayFreqList.put("강원", new Frequency[]{new Frequency("춘천", 103700),new Frequency("강릉", 105500),new Frequency("양양", 95100),new Frequency("동해", 95300),new Frequency("평창", 89300)});
        relayFreqList.put("전북", new Frequency[]{new Frequency("장수", 106100)});
        relayFreqList.put("경남", new Frequency[]{new Frequency("진주", 100100)});
        relayFreqList.put("경북", new Frequency[]{new Frequency("울진", 103700)});
        relayFreqList.put("충북", new Frequency[]{new Frequency("충주", 93500)});
        relayFreqList.put("제주", new Frequency[]{new Frequency("서귀포", 105900), new Frequency("광해악", 105500)});
    }
}
