// Stand-in for the JPush SDK's cn.jpush.wire.value.BooleanValue (named by TypedValue): a boolean value.
package cn.jpush.wire.value;

import com.google.gson.jpush.annotations.Expose;

public class BooleanValue extends TypedValue {

    @Expose
    boolean value;

    @Override
    ValuePart buildPart(long ackSeq, String senderCustomId) {
        return new ValuePart(ackSeq, senderCustomId, value);
    }
}
