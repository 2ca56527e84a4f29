// Stand-in for the JPush SDK's cn.jpush.wire.value.MessageValue (named by TypedValue): a message text value.
package cn.jpush.wire.value;

import com.google.gson.jpush.annotations.Expose;

public class MessageValue extends TypedValue {

    @Expose
    String value;

    @Override
    ValuePart buildPart(long ackSeq, String senderCustomId) {
        return new ValuePart(ackSeq, senderCustomId, value);
    }
}
