// Stand-in for the JPush SDK's cn.jpush.wire.value.EnumValue (named by TypedValue): a enum (constant name) value.
package cn.jpush.wire.value;

import com.google.gson.jpush.annotations.Expose;

public class EnumValue extends TypedValue {

    @Expose
    String value;

    @Override
    ValuePart buildPart(long ackSeq, String senderCustomId) {
        return new ValuePart(ackSeq, senderCustomId, value);
    }
}
