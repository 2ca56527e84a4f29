// Stand-in for the JPush SDK's cn.jpush.wire.value.NumberValue (named by TypedValue): a number value.
package cn.jpush.wire.value;

import com.google.gson.jpush.annotations.Expose;

public class NumberValue extends TypedValue {

    @Expose
    Number value;

    @Override
    ValuePart buildPart(long ackSeq, String senderCustomId) {
        return new ValuePart(ackSeq, senderCustomId, value);
    }
}
