/*
 * Callback that receives the detected mention text as an unannotated CharSequence.
 */
package listener;

public interface MentionDetectionListener {
    void onMentionedTextDetected(CharSequence result);
}
