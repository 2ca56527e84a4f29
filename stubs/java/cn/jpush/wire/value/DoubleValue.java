// Stand-in for the JPush SDK's cn.jpush.wire.value.DoubleValue (named by TypedValue): a double value.
package cn.jpush.wire.value;

import com.google.gson.jpush.annotations.Expose;

public class DoubleValue extends TypedValue {

    @Expose
    double value;

    @Override
    ValuePart buildPart(long ackSeq, String senderCustomId) {
        return new ValuePart(ackSeq, senderCustomId, value);
    }
}
