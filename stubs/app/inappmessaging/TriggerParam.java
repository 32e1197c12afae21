// Stand-in for Firebase In-App Messaging's protocol (not served; the tree names it app.inappmessaging):
// the message type of a trigger event's parameters, which app.inappmessaging.TriggerEventOrBuilder lists.
// No field of it is read.
package app.inappmessaging;

import com.google.protobuf.MessageLite;

public interface TriggerParam extends MessageLite {
}
