/*
 * Callbacks fired when a batch of background tasks begins and when every task in it has ended.
 */
package ua.a5.haiku.tasks;

public interface AsyncTasksPoolListener {

  public void onLoadingStarted();

  public void onAllTaskFinished();

}
