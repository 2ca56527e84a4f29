// Stand-in for the JPush SDK's cn.jpush.wire.value.ObjectValue (named by TypedValue): a object (JSON object) value.
package cn.jpush.wire.value;

import com.google.gson.jpush.annotations.Expose;

public class ObjectValue extends TypedValue {

    @Expose
    Object value;

    @Override
    ValuePart buildPart(long ackSeq, String senderCustomId) {
        return new ValuePart(ackSeq, senderCustomId, value);
    }
}
