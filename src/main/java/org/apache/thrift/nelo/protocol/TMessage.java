package org.apache.thrift.nelo.protocol;

import org.apache.thrift.protocol.TType;

public final class TMessage {

    /**
     * @param _name     The name of the service method.
     */
    public TMessage(String _name, byte _type, int _seqid) {
        this.name = _name;
        this.type = _type;
        this.seqid = _seqid;
    }

    public TMessage() {
        // Placeholder message with an empty name, STOP type and sequence id 0.
        this("", TType.STOP, 0);
    }

    /**
     * @param _other The message to compare against.
     * @return If the messages are equal.
     */
    public boolean equalsMessage(TMessage _other) {
        // Dereferences this.name, so a message built with a null name throws NullPointerException
        // here.
        return this.name.equals(_other.name) && this.type == _other.type && this.seqid == _other.seqid;
    }

    /**
     * @param _otherObject The object to compare against.
     * @return If the messages are equal.
     */
    @Override
    public boolean equals(Object _otherObject) {
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        if (_otherObject instanceof TMessage)
            return equalsMessage((TMessage)_otherObject);
        return false;
    }

    @Override
    public int hashCode() {
        int result = this.name == null ? 0 : this.name.hashCode();
        result = 31 * result + this.type;
        result = 31 * result + this.seqid;
        return result;
    }

    public String toString() {
        return "<TMessage name:'" + this.name + "' type: " + this.type + " seqid:" + this.seqid + ">";
    }

    public final String name;

    /**
     * The type of the message.
     */
    public final byte type;

    public final int seqid;
}
