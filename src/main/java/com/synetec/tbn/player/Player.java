/*
 * Base type for players; every method is an empty default that returns 0 or false, for a subclass
 * to override.
 */
package com.synetec.tbn.player;

public abstract class Player {

    public void start(String path){}
    public int getPosition(){return 0;}
    public void start(){}
    public void pause(){}
    public void stop(){}
    public void release(){}
    public boolean isPlay(){return false;}
    public void setup(String url){}
    public void setCallBack(PlayerCallBack callBack){}
}
