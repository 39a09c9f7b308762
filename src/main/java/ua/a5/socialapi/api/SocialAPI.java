/*
 * Common contract for the social services: check login, log in then run an action, post text.
 */
package ua.a5.socialapi.api;

public abstract class SocialAPI {
	
	public static interface PostAuthAction{
		public void doAction();
	}
		
	public abstract boolean isAuth();
	
	public abstract void authenticate(final PostAuthAction action);
	
	public abstract void shareMessage(String message);

}
