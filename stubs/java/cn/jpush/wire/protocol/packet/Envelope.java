// Stand-in for the JPush SDK's cn.jpush.wire.protocol.packet.Envelope (named by TypedValue): a wire
// packet, its sequence number and its value part.
package cn.jpush.wire.protocol.packet;

import cn.jpush.wire.value.ValuePart;

public class Envelope {

    public final long sequence;
    public final ValuePart part;

    public Envelope(long sequence, ValuePart part) {
        this.sequence = sequence;
        this.part = part;
    }
}
