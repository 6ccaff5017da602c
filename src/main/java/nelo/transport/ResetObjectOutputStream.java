package nelo.transport;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Skipping the header lets objects be appended to a stream that already has one, because
 * ObjectInputStream would read a second header as corrupt data.
 */
public class ResetObjectOutputStream extends ObjectOutputStream {
	
	public ResetObjectOutputStream(OutputStream out) throws IOException {
		super(out);
	}

	// Writes no stream header; only resets the stream's handle table.
	@Override
	public void writeStreamHeader() throws IOException {
		reset();
	}
}
