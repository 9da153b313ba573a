/*
 * Sleeps 700 ms on the running thread, then calls startMainActivity; an interrupt skips that call.
 */
package com.Mivaro.Trip;

class SplashDelayRunnable implements Runnable {

	final StartActivity activity;

	SplashDelayRunnable(StartActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		try {
			Thread.sleep(700L);
			activity.startMainActivity();
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
	}
}
