/*
 * Narrows CallStreamObserver for the calling side by adding cancellation with a message and cause.
 * disableAutoRequestWithInitial throws UnsupportedOperationException unless a subclass overrides
 * it.
 */
package app.stub;

public abstract class ClientCallStreamObserver extends CallStreamObserver {
  public abstract boolean isReady();
  public abstract void setMessageCompression(boolean enable);
  public abstract void cancel(String message, Throwable cause);
  public abstract void setOnReadyHandler(Runnable onReadyHandler);
  public void disableAutoRequestWithInitial(int request) {
    throw new UnsupportedOperationException();
  }
  public abstract void request(int count);
  @Override public abstract void onNext(Object value);
  @Override public abstract void onError(Throwable t);
  @Override public abstract void onCompleted();
}
