/*
 * Posted task that moves the splash activity on via enterNextScreen.
 */
package com.daldania.community.ui;

final class SplashStartRunnable implements Runnable {
	final SplashActivity activity;
	
	SplashStartRunnable(SplashActivity activity){
		this.activity=activity;
	}
	@Override
	public final void run() {
		activity.enterNextScreen();
	}
	
}
