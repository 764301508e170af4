/*
 * Plays one raw resource at a time through a MediaPlayer that is prepared on a background thread.
 * play either resumes the current track when it is prepared, or releases the player, builds a new
 * one and starts a thread whose run opens the resource and prepares it. onPrepared marks the
 * player ready and starts playback, and onCompletion clears the ready flag and forwards the event
 * to an optional listener. play and the prepare thread touch the same player field, and play holds
 * this object's monitor while it replaces it.
 */
package com.wt.llkmmsms;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

public final class MusicPlayer
    implements android.media.MediaPlayer.OnCompletionListener,android.media.MediaPlayer.OnPreparedListener, Runnable
{

    public MusicPlayer(Context context)
    {
        this.context = context;
        initPlayer();
    }

    private void initPlayer()
    {
        prepared = false;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(this);
        player.setOnPreparedListener(this);
    }

    public final void pause()
    {
        if(player.isPlaying())
        {
            player.pause();
        }
    }

    /**
     * Same id: resumes only when prepared and not playing, so a call that arrives while preparing
     * is still under way does nothing and playback begins only once onPrepared runs.
     */
    public final void play(int newResId, boolean loop)
    {
        synchronized(this)
        {
            if(resId == newResId)
            {
                if(prepared && !player.isPlaying())
                {
                    player.start();
                }
            } else
            {
            	
                if(player.isPlaying())
                {
                    player.stop();
                    player.reset();
                }
                // A new MediaPlayer is built on every track change instead of reusing the old one;
                // initPlayer registers this object as its listener again.
                player.release();
                player = null;
                initPlayer();
                resId = newResId;
                looping = loop;
                player.reset();
                player.setLooping(loop);
                prepared = false;
                (new Thread(this)).start();
            }
        }
    }

    public final void onCompletion(MediaPlayer mediaPlayer)
    {
        prepared = false;
        if(completionListener != null)
            completionListener.onCompletion(mediaPlayer);
    }

    public final void onPrepared(MediaPlayer mediaPlayer)
    {
        prepared = true;
        player.start();
    }

    /**
     * Runs on the thread started by play, where the blocking prepare call waits until the data is
     * ready. On any exception the trace is printed and the descriptor closed, leaving prepared
     * false so play will not start this player.
     */
    public final void run()
    {
        Thread.yield();
        try
        {
            descriptor = context.getResources().openRawResourceFd(resId);
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            player.prepare();
            descriptor.close();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            if(descriptor != null)
            {
                try
                {
                    descriptor.close();
                }
                catch(Exception e)
                {
                }
            }
        }
    }

    private MediaPlayer player;
    /**
     * Held in a field so the failure path can still close it.
     */
    AssetFileDescriptor descriptor;
    private int resId;
    private boolean prepared;
    private android.media.MediaPlayer.OnCompletionListener completionListener;
    private Context context;
    private boolean looping;
}
