// Stand-in for the JPush SDK's cn.jpush.wire.value.FloatValue (named by TypedValue): a float value.
package cn.jpush.wire.value;

import com.google.gson.jpush.annotations.Expose;

public class FloatValue extends TypedValue {

    @Expose
    float value;

    @Override
    ValuePart buildPart(long ackSeq, String senderCustomId) {
        return new ValuePart(ackSeq, senderCustomId, value);
    }
}
