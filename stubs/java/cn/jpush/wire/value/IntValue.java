// Stand-in for the JPush SDK's cn.jpush.wire.value.IntValue (named by TypedValue): a int value.
package cn.jpush.wire.value;

import com.google.gson.jpush.annotations.Expose;

public class IntValue extends TypedValue {

    @Expose
    int value;

    @Override
    ValuePart buildPart(long ackSeq, String senderCustomId) {
        return new ValuePart(ackSeq, senderCustomId, value);
    }
}
