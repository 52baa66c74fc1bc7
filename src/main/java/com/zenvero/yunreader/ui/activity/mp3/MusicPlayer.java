/*
 * Wraps one MediaPlayer over the same track list the screen holds, with current as the index of
 * the playing track. play sources the local file if it is downloaded, and otherwise the remote
 * URL, and prepares asynchronously. onPrepared then starts playback and broadcasts the duration
 * and index, which is how the screen hears about every track change. pre, next and switchSong
 * reset the player before play, because a data source can only be set on an idle MediaPlayer. When
 * a track completes, the player moves to the next one, so the list loops; close releases the
 * player, and no method may be called after it.
 */
package com.zenvero.yunreader.ui.activity.mp3;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import com.zenvero.yunreader.ui.beans.BookInfo;
import com.zenvero.yunreader.ui.beans.ContentsInfo;
import com.zenvero.yunreader.utils.CommonUtils;
import com.zenvero.yunreader.utils.MyUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener {
    private MediaPlayer mediaPlayer;
    private List<ContentsInfo> data = new ArrayList<>();
    private int current;
    /**
     * Position in ms recorded by pause; play resets it to 0.
     */
    private int position;
    private Context context;
    private BookInfo bookInfo;

    public MusicPlayer(Context context,int current,List<ContentsInfo> data,BookInfo bookInfo){
        this.context=context;
        this.current=current;
        this.data=data;
        this.bookInfo=bookInfo;
        mediaPlayer=new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
    }

    /**
     * The player must be idle here, as it is right after construction or reset.
     */
    public void play(){
        try {
            position=0;
            if(MyUtils.isMP3Exists(data.get(current),bookInfo)) {
                mediaPlayer.setDataSource(MyUtils.getMP3(data.get(current),bookInfo).getAbsolutePath());//getAbsolutePath()得到的是字符串路径
            }else {
                mediaPlayer.setDataSource(data.get(current).getFileUrl());
            }
            // Returns at once; playback begins in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // setDataSource failed, so prepareAsync is skipped and nothing starts.
            CommonUtils.showToast("音频文件不存在");
        }
    }

    public void pause(){
        // Pausing is only valid while playing, so other states leave the player alone.
        if(mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            position= mediaPlayer.getCurrentPosition();
        }
    }

    public void doStop(){
        if(mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
    }

    public void reset(){
        mediaPlayer.reset();
    }

    public void pre(){
        if(current==0){
            // Wraps backwards: from index 0 with 5 tracks it goes to 4.
            current=data.size()-1;
        }else{
            current--;
        }
        reset();
        play();
    }

    public void next(){
        current++;
        // Wraps forwards: from index 4 with 5 tracks, 5 becomes 0.
        if(current>=data.size()){
            current=0;
        }
        reset();
        play();
    }

    public void switchSong(int current){
        this.current=current;
        reset();
        play();
    }

    public void seekTo(int myposition){
        Log.e("====",mediaPlayer.getDuration()+","+myposition);
        mediaPlayer.seekTo(myposition);
        // Seeking also resumes playback.
        mediaPlayer.start();
    }

    public void replay(){
        mediaPlayer.start();
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public void close(){
        doStop();
        mediaPlayer.release();
        mediaPlayer=null;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
       // Advances and wraps after the last track.
       next();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if(position>0) {
            mp.seekTo(position);
        }
        mp.start();
        Intent intent=new Intent("ACTION_MUSIC_STATE_BROADCAST");
        intent.putExtra("duration",mp.getDuration());
        intent.putExtra("current",current);
        // The Mp3ListActivity receiver picks this up to refresh its page and start its position
        // timer.
        context.sendBroadcast(intent);
    }

}
