// Stand-in for the JPush SDK's cn.jpush.wire.value.LongValue (named by TypedValue): a long value.
package cn.jpush.wire.value;

import com.google.gson.jpush.annotations.Expose;

public class LongValue extends TypedValue {

    @Expose
    long value;

    @Override
    ValuePart buildPart(long ackSeq, String senderCustomId) {
        return new ValuePart(ackSeq, senderCustomId, value);
    }
}
