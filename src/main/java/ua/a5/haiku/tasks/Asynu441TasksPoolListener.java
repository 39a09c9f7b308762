package ua.a5.haiku.tasks;

public interface Asynu441TasksPoolListener {

  public void onLoadingStarted();

  public void onAllTaskFinished();

}
