/*
 * Stopwatch built on Calendar wall-clock milliseconds that can be paused, resumed and checked
 * against a time limit. start begins at zero or, after stop, moves initialtime back by
 * elapsedMillis so counting resumes. stop freezes the count, and reset returns the timer to a
 * not-started zero.
 */
package com.talsavo.teenpatti1;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Wall-clock stopwatch. While it is stopped, elapsedMillis holds the elapsed milliseconds.
 */
public class Timer implements Serializable {

	private static final long serialVersionUID = 1L;
	public final static long SECOND= 1000L;
	public static long ONE_DAY = SECOND*60*60*24;
	public static long HALF_HOUR = SECOND*60*30;
	public final static long MINUTE = SECOND*60;
	private long initialtime;
	private long timelimit,elapsedMillis;
	private boolean isStarted;
	public boolean isStopped;
	
	public Timer(int timeLimit,boolean timeLimitInSeconds)
	{
		// With the seconds flag the limit is stored in milliseconds, so Timer(600,true) holds
		// 600000.
		if(timeLimitInSeconds)
			this.timelimit = timeLimit*1000;
		else
			this.timelimit = timeLimit;
	}
	
	public static long getCurrentTime()
	{
		return Calendar.getInstance().getTimeInMillis();
	}
	
	public void changeTimeLimit(int timeLimit,boolean timeLimitInSeconds)
	{
		if(timeLimitInSeconds)
			this.timelimit = timeLimit*1000;
		else
			this.timelimit = timeLimit;
	}
	
	public void start()
	{
		// Calling start on a running timer does nothing and does not restart the count.
		if(!isStarted)
		{
			isStopped = false;
			isStarted = true;
			if(elapsedMillis==0)
				initialtime = Calendar.getInstance().getTimeInMillis();
			else
				initialtime = Calendar.getInstance().getTimeInMillis() - elapsedMillis;
		}
	}
	
	public void stop()
	{
		if(isStarted)
		{
			isStopped = true;
			isStarted = false;
			elapsedMillis = Calendar.getInstance().getTimeInMillis() - initialtime;
		}
	}
	
	public long getStopTime()
	{
		return elapsedMillis;
	}

	public boolean isTimeOver()
	{
		if(isStarted)
		{
			long time = Calendar.getInstance().getTimeInMillis()-initialtime;
			// The comparison is strictly greater, so reaching the limit exactly does not yet count
			// as over.
			if(time>timelimit)
				return true;
			else
				return false;
		}
		else
		{
			// A stopped timer is judged on its frozen count; a reset timer, at 0, never reports
			// time over for a non-negative limit.
			if(elapsedMillis>timelimit)
				return true;
			else
				return false;
		}
	}
	
	public long getTime()
	{
		// Whole seconds, truncated, so 2999 ms gives 2.
		if(isStarted)
			return (Calendar.getInstance().getTimeInMillis()-initialtime)/SECOND;
		else
			return elapsedMillis/SECOND; 
	}

	public long getTimeInMillis()
	{
		if(isStarted)
			return Calendar.getInstance().getTimeInMillis()-initialtime;
		else
			return elapsedMillis; 
	}

	public void reset()
	{
		elapsedMillis = 0;
		initialtime = 0;
		isStarted = false;
	}
	
	public boolean isTimerStarted()
	{
		return isStarted;
	}
	
	public long getTimelimit()
	{
		return (int)timelimit;
	}

	public long getTimelimitInSeconds() {
		return (int)(timelimit/SECOND);
	}
	
	public long getInitialTime()
	{
		return initialtime;
	}
}
