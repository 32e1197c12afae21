/*
 * Builds blocking stubs. It tags the call options with the BLOCKING stub type and passes them to
 * the given factory; the two-argument overload starts from CallOptions.DEFAULT.
 */
package app.stub;

import rpc.CallOptions;
import rpc.Channel;

public abstract class BlockingStub extends AbstractStub {
  public static <T extends AbstractStub> T newStub(AbstractStub.StubFactory factory, Channel channel) {
    return newStub(factory, channel, CallOptions.DEFAULT);
  }
  public static <T extends AbstractStub> T newStub(
      AbstractStub.StubFactory factory, Channel channel, CallOptions callOptions) {
    // The cast to T is unchecked, so the caller's target type must match the factory's stub.
    return (T) factory.newStub(channel,
        callOptions.withOption(StubOptions.STUB_TYPE_KEY, StubOptions.StubType.BLOCKING));
  }
  protected BlockingStub(Channel channel, CallOptions callOptions) {
    super(channel, callOptions);
  }
}
