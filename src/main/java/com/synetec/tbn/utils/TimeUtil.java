package com.synetec.tbn.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Uses the device default locale, while currentDate always uses Locale.KOREA.
     */
    public static String currentTime(String pattern){
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    //String 날짜 -> Calendar 날짜 형태 변환
    public static Calendar getDateTime(String time){
        // Expects "yyyy-MM-dd HH:mm:ss". Too few parts throw ArrayIndexOutOfBoundsException and
        // non-numeric parts throw NumberFormatException. Milliseconds are 0, so equal strings
        // give equal times.
        Calendar cal = Calendar.getInstance();

        String [] t = time.split(" ");
        String [] date = t[0].split("-");
        String [] _time = t[1].split(":");
        int year = Integer.parseInt(date[0]);
        int month = Integer.parseInt(date[1]);
        int day = Integer.parseInt(date[2]);
        int hour = Integer.parseInt(_time[0]);
        int min = Integer.parseInt(_time[1]);
        int sec = Integer.parseInt(_time[2]);
        // Calendar months are zero-based, hence month - 1.
        cal.set(year, month - 1, day, hour, min, sec);
        cal.set(Calendar.MILLISECOND, 0);

        return cal;
    }

    /**
     * True only when current is strictly after start and strictly before end. Too few parts in any
     * input yields false, but a non-numeric field still throws NumberFormatException.
     */
    public static Boolean getValidDate(String s_time, String e_time, String c_time){
        Boolean st = false;
        try {
            Calendar start_time = getDateTime(s_time);
            Calendar end_time = getDateTime(e_time);
            Calendar current_time = getDateTime(c_time);

            if(start_time.before(current_time) && end_time.after(current_time)){
                st = true;
            }
        }catch (ArrayIndexOutOfBoundsException e){


        }

        return st;
    }
    /**
     * Takes 24-hour "HH:mm" strings. Only the start gets an 오전/오후 prefix, and the end is shown as
     * a bare 12-hour time. For example, "13:05" and "09:30" give "오후 01:05 ~ 09:30". A start hour
     * of 24 shows as 오전 12, and an end hour of 0 or 24 as 12.
     */
    public static String convertTimeToAmPm(String startTime, String endTime){



        String sTime = "";
        String eTime = "";
        int s_hour = Integer.parseInt(startTime.split(":")[0]);
        int s_min = Integer.parseInt(startTime.split(":")[1]);
        int e_hour = Integer.parseInt(endTime.split(":")[0]);
        int e_min = Integer.parseInt(endTime.split(":")[1]);


        int s_am_pm = s_hour - 12;
        int e_am_pm = e_hour - 12;

        if(s_hour >= 12){
            if(s_am_pm == 0){
                sTime = "오후 12:" + (s_min < 10 ? "0"+s_min : s_min);
            }else if(s_am_pm == 12){
                sTime = "오전 12:" + (s_min < 10 ? "0"+s_min : s_min);
            }else{
                sTime = (s_am_pm < 10 ? "오후 0"+s_am_pm : "오후 "+s_am_pm)+":"+(s_min < 10 ? "0"+s_min : s_min);
            }
        }else{
            if(s_hour == 0){
                sTime = "오전 12:" + (s_min < 10 ? "0"+s_min : s_min);
            }else{
                sTime = (s_hour < 10 ? "오전 0"+s_hour : "오전 "+s_hour)+":"+(s_min < 10 ? "0"+s_min : s_min);
            }
        }

        if(e_hour >= 12){
            if(e_am_pm == 0){
                eTime = "12:" + (e_min < 10 ? "0"+e_min : e_min);
            }else{
                eTime = (e_am_pm < 10 ? "0"+e_am_pm : e_am_pm)+":"+(e_min < 10 ? "0"+e_min : e_min);
            }
        }else{
            Log.e("YJ","En : "+e_hour);
            eTime = (e_hour == 0 ? "12" : e_hour < 10 ? "0"+e_hour : e_hour)+":"+(e_min < 10 ? "0"+e_min : e_min);
        }

        return sTime+" ~ "+eTime;
    }



    /**
     * Returns today at hour:min:sec, or the same time tomorrow if that moment has already passed.
     * For example, asking for 07:00:00 at 08:00 gives tomorrow 07:00. Milliseconds are 0, so a
     * time at or before now (an alarm that has just fired) gives tomorrow.
     */
    public static long getTriggerTime(int hour, int min, int sec){
        long current = System.currentTimeMillis();
        Calendar triggerCal = Calendar.getInstance();
        triggerCal.set(Calendar.HOUR_OF_DAY, hour);
        triggerCal.set(Calendar.MINUTE, min);
        triggerCal.set(Calendar.SECOND, sec);
        triggerCal.set(Calendar.MILLISECOND, 0);

        long trigger = triggerCal.getTimeInMillis();
        if(current >= trigger){
            // one day milliseconds
            int day = 1000 * 60 * 60 * 24;
            trigger = trigger + day;
        }
        return trigger;
    }

    /**
     * Same rule for a full "yyyy-MM-dd HH:mm:ss" string. Only one day is added, so a time more
     * than a day old stays in the past.
     */
    public static long getTriggerTime(String time){
        long current = System.currentTimeMillis();
        long trigger = getDateTime(time).getTimeInMillis();
        if(current > trigger){
            // one day milliseconds
            int day = 1000 * 60 * 60 * 24;
            trigger = trigger + day;
        }
        return trigger;
    }

    /**
     * For example, 3,725,000 ms gives "1:02:05" and 65,000 ms gives "01:05". The hour part appears
     * only when at least one full hour has passed.
     */
    public static String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";
        String minuteString = "";

        int hours = (int)( milliseconds / (1000*60*60));
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);

        if(hours > 0){
            finalTimerString = hours + ":";
        }

        if(minutes < 10){
            minuteString = "0"+minutes;
        }else{
            minuteString = ""+minutes;
        }
        if(seconds < 10){
            secondsString = "0"+seconds;
        }else{
            secondsString = ""+seconds;
        }

        finalTimerString = finalTimerString + minuteString + ":" + secondsString;
        return finalTimerString;
    }

    /**
     * Always formats with Locale.KOREA, regardless of the device locale.
     */
    public static String currentDate(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.KOREA);
        return sdf.format(new Date());
    }

}
