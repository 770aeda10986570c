/*
 * Delivers one Message to a Handler after a delay: run sleeps for milisecondsDelay, then polls
 * every 200 ms while the state is Paused, sends the message, and leaves the state Paused.
 * setValues must be called before the thread starts.
 */
package com.veltavan;

import android.os.Handler;
import android.os.Message;

public class SendMsgDelayThread extends Thread
 {
	private int milisecondsDelay;
	private Message message;
	private Handler parentActivityHandler;
	public static final int STATE_RUNNING = 1;
	public static final int STATE_PAUSE = 2;
	
	enum ThreadState { Paused, Running }
	
	/**
	 * volatile so that pause and unpause calls from other threads are seen by the polling loop in
	 * run.
	 */
	private volatile ThreadState state = ThreadState.Running;
	
   public void setThreadState(ThreadState state)
   {
	   this.state = state;
   }
   
   public ThreadState getThreadState()
   {
	   return state;
   }
   
   public void pause()
   {
	   state = ThreadState.Paused;
   }
   
   public void unpause()
   {
	   state = ThreadState.Running;
	   
   }

	public void shutdown() 
	{
		pause();
	}
   
   public void run()
   {
	   try
	   {
		   Thread.sleep(milisecondsDelay);
	   }
	   catch (InterruptedException e) {}
	   
	   // A pause during the initial delay holds the message back until unpause.
	   while (state != ThreadState.Running)
	   {
		   try 
		   {
			   Thread.sleep(200);
		   } catch (InterruptedException e) {}
	   }

		parentActivityHandler.sendMessage(message);
		shutdown();
   }
   
   public void setValues(int milisecondsDelay, Handler parentActivityHandler, Message message)
   {
	   this.milisecondsDelay = milisecondsDelay;
	   this.parentActivityHandler = parentActivityHandler;
	   this.message = message;
   }

}
