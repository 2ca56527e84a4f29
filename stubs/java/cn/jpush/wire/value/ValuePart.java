// Stand-in for the JPush SDK's cn.jpush.wire.value.ValuePart (named by TypedValue): the payload part
// of a wire packet: the acknowledged sequence, the sender's custom id and the value.
package cn.jpush.wire.value;

public class ValuePart {

    public final long ackSequence;
    public final String senderCustomId;
    public final Object value;

    public ValuePart(long ackSequence, String senderCustomId, Object value) {
        this.ackSequence = ackSequence;
        this.senderCustomId = senderCustomId;
        this.value = value;
    }
}
