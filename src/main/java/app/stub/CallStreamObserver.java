/*
 * Abstract stream observer that adds a readiness check, an on-ready callback, manual inbound flow
 * control through request counts and per-message compression to StreamObserver.
 */
package app.stub;

public abstract class CallStreamObserver implements StreamObserver {
  public abstract boolean isReady();
  public abstract void setOnReadyHandler(Runnable onReadyHandler);
  public abstract void disableAutoInboundFlowControl();
  public abstract void request(int count);
  public abstract void setMessageCompression(boolean enable);
  @Override public abstract void onNext(Object value);
  @Override public abstract void onError(Throwable t);
  @Override public abstract void onCompleted();
}
