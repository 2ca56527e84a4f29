// Stand-in for the JPush SDK's cn.jpush.wire.value.NullValue (named by TypedValue): the null value.
package cn.jpush.wire.value;

public class NullValue extends TypedValue {

    @Override
    ValuePart buildPart(long ackSeq, String senderCustomId) {
        return new ValuePart(ackSeq, senderCustomId, null);
    }
}
