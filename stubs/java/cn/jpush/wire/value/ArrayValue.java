// Stand-in for the JPush SDK's cn.jpush.wire.value.ArrayValue (named by TypedValue): a array value.
package cn.jpush.wire.value;

import com.google.gson.jpush.annotations.Expose;

public class ArrayValue extends TypedValue {

    @Expose
    Object[] value;

    @Override
    ValuePart buildPart(long ackSeq, String senderCustomId) {
        return new ValuePart(ackSeq, senderCustomId, value);
    }
}
