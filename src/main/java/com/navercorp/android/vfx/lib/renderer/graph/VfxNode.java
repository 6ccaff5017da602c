package com.navercorp.android.vfx.lib.renderer.graph;

import android.util.Log;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Abstract node of a render graph. Each round runs attach (bind context), prepare (initialize),
 * process, then finish. A node processes once every input connection has processed. It finishes
 * once every next node has finished with its output.
 */
abstract public class VfxNode {

	/**
	 * Each constant is -((source + 1) * PORT_STRIDE + port); resolveBufferSize decodes it. For
	 * example, SOURCE_1_PORT_2 = -2002 reads the buffer connected at input port 1, output port 2.
	 */
	final public static int SOURCE_0_PORT_0 = -1000; final public static int SOURCE_0_PORT_1 = -1001; final public static int SOURCE_0_PORT_2 = -1002;
	final public static int SOURCE_1_PORT_0 = -2000; final public static int SOURCE_1_PORT_1 = -2001; final public static int SOURCE_1_PORT_2 = -2002;
	final public static int SOURCE_2_PORT_0 = -3000; final public static int SOURCE_2_PORT_1 = -3001; final public static int SOURCE_2_PORT_2 = -3002;
	final public static int SOURCE_3_PORT_0 = -4000; final public static int SOURCE_3_PORT_1 = -4001; final public static int SOURCE_3_PORT_2 = -4002;
	final public static int SOURCE_4_PORT_0 = -5000; final public static int SOURCE_4_PORT_1 = -5001; final public static int SOURCE_4_PORT_2 = -5002;

	// A buffer size of zero takes the size of the context.
	final public static int CONTEXT_SIZE = 0;

	// A negative buffer size takes the size of an input buffer, encoded as -((input port + 1) * PORT_STRIDE + output port).
	final public static int PORT_STRIDE = 1000;

	/**
	 * Cached result of countConnections(): the number of (input port, output port) pairs, not the
	 * number of distinct source nodes.
	 */
	public int connectionCount = 0;
	public String name;
	public Map<String, VfxNode> nextNodes;
	public Map<Integer, Map<Integer, NodeConnection>> inputConnections;
	public boolean bufferAllocated;
	public RenderTarget2 outputBuffer;
	public int processCount;
	public int finishCount;
	public NodeState state;
	public RenderEngine2 context;

	public VfxNode(final String name) {
		this.bufferAllocated = false;
		this.context = null;
		// Both counters stay -1 until initialize(). Neither ready check can match -1, so process()
		// and finish() do nothing on an uninitialized node.
		this.finishCount = -1;
		this.name = name;
		this.nextNodes = new HashMap<>();
		// TreeMap keeps input ports in ascending order. Subclasses size their output buffer from
		// the first, lowest port.
		this.inputConnections = new TreeMap<>();
		this.outputBuffer = new RenderTarget2();
		this.processCount = -1;
		this.state = NodeState.FINISHED;
	}

	final public void attachChildren(RenderEngine2 context) {
		for (VfxNode next : nextNodes.values()) {
			next.attach(context);
		}
	}

	final public void prepareChildren() {
		for (VfxNode next : nextNodes.values()) {
			next.prepare();
		}
	}

	final public void detachChildren() {
		for (VfxNode next : nextNodes.values()) {
			next.detach();
		}
	}

	/**
	 * Connects this node as an input of the next node.
	 * @param next Node this node will be connected to.
	 * @param inputPort Port for this node.
	 * @param outputPort Port for next node.
	 * @param options Options for this node connection.
	 * @return Obsolete node that was connected to next node's output port.
	 */
	public VfxNode connect(final VfxNode next, final int inputPort, final int outputPort, final RenderOptions options) {
		VfxNode obsolete;
		if (next == null) {
			throw new RuntimeException("Invalid node connection is requested (null)");
		}
		if (next == this) {
			throw new RuntimeException("Invalid node connection is requested (self connection)");
		}
		if (next instanceof InputNode) {
			throw new RuntimeException("Input node cannot be next node.");
		}

		// A connection on the same input/output port pair replaces the earlier one, which is
		// returned.
		obsolete = next.addConnection(this, inputPort, outputPort, options); // context may not be initialized. it is normal situation.
		if (obsolete != null && RenderEngine2.DEBUG) {
			Log.w("Vfx", "Previously connected node is replaced (" + obsolete + ").");
		}

		// Next nodes are keyed by toString(). A different node with the same string replaces the
		// earlier entry.
		this.nextNodes.put(next.toString(), next);

		return obsolete;
	}

	/**
	 * Stored as inputConnections[inputPort][outputPort]. Returns the node that previously held
	 * that slot, or null.
	 */
	final public VfxNode addConnection(VfxNode previous, int inputPort, int outputPort, RenderOptions options) {
		Map<Integer, NodeConnection> outputConnections = inputConnections.get(inputPort);
		if (outputConnections == null) {
			outputConnections = new HashMap<>();
			inputConnections.put(inputPort, outputConnections);
		}

		NodeConnection obsolete = outputConnections.put(outputPort, new NodeConnection(previous, options));
		connectionCount = countConnections();
		return obsolete != null ? obsolete.getNode() : null;
	}

	public void release() {
		// onRelease runs before finish(). finish() does nothing unless every next node has
		// reported back.
		onRelease();
		if (state != NodeState.FINISHED) {
			finish();
		}
		this.context = null;
	}

	abstract public void onRelease();

	/**
	 * Detaches this node and next node.
	 */
	public void detach() {
		// Only attached nodes detach or recurse. A node reached twice through shared children is
		// released once.
		if (this.context == null) {
			return;
		}
		release();
		detachChildren();
	}

	/**
	 * Removes the connection to the specified next node.
	 * @param next Node will be disconnected.
	 * @param inputPort Port for this node.
	 * @param outputPort Port for next node.
	 */
	public void disconnect(final VfxNode next, final int inputPort, final int outputPort) {
		VfxNode removed = this.nextNodes.get(next.toString());
		if (removed == null || next != removed) {
			if (RenderEngine2.DEBUG) {
				Log.w("Vfx", "Cannot find next node (" + next + ").");
			}
			return;
		}

		// The node leaves this node's next set before its input slot is cleared.
		this.nextNodes.remove(next.toString());
		removed.removeConnection(this, inputPort, outputPort);
	}

	/**
	 * @param next			Connected node.
	 * @param inputPort		Port number we received.
	 * @param outputPort	Port number at next node to which the current node should be connected.
	 */
	final public void removeConnection(VfxNode next, int inputPort, int outputPort) {
		Map<Integer, NodeConnection> connectedNode = this.inputConnections.get(inputPort);
		if (connectedNode == null) {
			if (RenderEngine2.DEBUG) {
				Log.w("Vfx", "Next node is not connected to this node.");
			}
			return;
		}

		NodeConnection connection = connectedNode.get(outputPort);
		if (connection == null || connection.getNode() == null || connection.getNode() != next) {
			if (RenderEngine2.DEBUG) {
				Log.w("Vfx", "Next node is not connected to current node.");
			}
			return;
		}

		connectedNode.remove(outputPort);
		// Empty port maps are dropped so onProcess never iterates a port with no sources.
		if (connectedNode.size() <= 0) {
			this.inputConnections.remove(inputPort);
		}
		this.connectionCount = countConnections();
	}

	/**
	 * Replaces the output buffer for current node.
	 *
	 * @param buffer    Replacement buffer.
	 * @return            Previously associated buffer with current node.
	 */
	public RenderTarget2 swapOutputBuffer(RenderTarget2 buffer) {
		// The caller takes over the returned buffer.
		RenderTarget2 prev = this.outputBuffer;
		this.outputBuffer = buffer;
		return prev;
	}

	/**
	 * Binds the render context.
	 *
	 * @param context    Render context.
	 */
	public void bindContext(RenderEngine2 context) {
		// A null context leaves the node unbound, so a later attach() can still bind it. onAttach
		// only ever sees a non-null context.
		if (context == null) {
			if (RenderEngine2.DEBUG) {
				Log.e("Vfx", "Failed to create node: Invalid VfxContext (" + context + ").");
			}
			return;
		}

		this.context = context;
		onAttach();
	}

	/**
	 * Attaches this node and its next nodes to the context.
	 */
	public void attach(RenderEngine2 context) {
		// Already bound nodes stop here, so each shared child is bound once.
		if (this.context != null) {
			return;
		}
		bindContext(context);
		attachChildren(context);
	}

	/**
	 * Called when the node is bound to a context.
	 */
	abstract public void onAttach();

	/**
	 * Finishes the node once all next nodes have finished.
	 */
	public void finish() {
		// Returns early until finishCount equals the number of next nodes. A node without next
		// nodes is ready as soon as it is initialized (0 == 0).
		if (!isReadyToFinish()) {
			return;
		}
		onFinish();

		// Resetting to -1 makes further finish() calls no-ops until the next initialize().
		this.processCount = -1;
		this.finishCount = -1;
		this.state = NodeState.FINISHED;

		if (RenderEngine2.DEBUG) {
			Log.i("Vfx", "Finished " + this.name);
		}
	}

	abstract public void onFinish();

	/**
	 * Returns buffer where the results of this node are stored.
	 *
	 * @return    Buffer instance recently used.
	 */
	public RenderTarget2 getOutputBuffer() {
		return outputBuffer;
	}

	/**
	 * Returns the number of next nodes.
	 *
	 * @return    Next node count.
	 */
	public int getNextNodeCount() {
		return nextNodes.size();
	}

	/**
	 * Returns associated nodes.
	 *
	 * @return    Associated nodes.
	 */
	public Map<String, VfxNode> getNextNodes() {
		return nextNodes;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Returns connected source count to current node.
	 *
	 * @return    Connected source count.
	 */
	public int getConnectionCount() {
		return connectionCount;
	}

	final public int countConnections() {
		int count = 0;
		for (Map<Integer, NodeConnection> outputPort : inputConnections.values()) {
			count += outputPort.size();
		}
		return count;
	}

	public Map<Integer, Map<Integer, NodeConnection>> getInputConnections() {
		return inputConnections;
	}

	/**
	 * A size of 0 takes the context size. A negative size copies the size of an input buffer. A
	 * positive size is used as given. If the referenced input is absent or not ready, the negative
	 * value is returned unchanged.
	 */
	public int[] resolveBufferSize(Map<Integer, RenderTarget2> inputBuffers, int outputWidth, int outputHeight) {
		if (outputWidth == 0) {
			outputWidth = context.getWidth();
		} else if (outputWidth < 0) {
			// For example, -1000 gives source 1 and port 0, which is input port 0 (source - 1),
			// output port 0.
			int source = -outputWidth / PORT_STRIDE;
			int port = -outputWidth - source * PORT_STRIDE;
			Map<Integer, NodeConnection> sources = inputConnections.get(source - 1);
			if (sources != null) {
				NodeConnection connection = sources.get(port);
				if (connection != null) {
					RenderTarget2 buffer = connection.getNode().getOutputBuffer();
					if (buffer != null && buffer.isReady()) {
						outputWidth = buffer.getWidth();
					}
				}
			}
			if (outputWidth <= 0 && RenderEngine2.DEBUG) {
				Log.e("Vfx", "Failed to find buffer width (" + outputWidth + ").");
			}
		}

		if (outputHeight == 0) {
			outputHeight = context.getHeight();
		} else if (outputHeight < 0) {
			int source = -outputHeight / PORT_STRIDE;
			int port = -outputHeight - source * PORT_STRIDE;
			Map<Integer, NodeConnection> sources = inputConnections.get(source - 1);
			if (sources != null) {
				NodeConnection connection = sources.get(port);
				if (connection != null) {
					RenderTarget2 buffer = connection.getNode().getOutputBuffer();
					if (buffer != null && buffer.isReady()) {
						outputHeight = buffer.getHeight();
					}
				}
			}
			if (outputHeight <= 0 && RenderEngine2.DEBUG) {
				Log.e("Vfx", "Failed to find buffer height (" + outputHeight + ").");
			}
		}

		return new int[] { outputWidth, outputHeight};
	}

	public Map<Integer, RenderTarget2> getInputBuffers(int inputPort) {
		Map<Integer, NodeConnection> sources = inputConnections.get(inputPort);
		return toBuffers(sources);
	}

	/**
	 * Keys are output ports, and values are each source node's current output buffer. A null map
	 * gives an empty result.
	 */
	public Map<Integer, RenderTarget2> toBuffers(Map<Integer, NodeConnection> sources) {
		Map<Integer, RenderTarget2> inputBuffers = new HashMap<>();
		if (sources == null) {
			if (RenderEngine2.DEBUG) {
				Log.w("Vfx", "Empty source map.");
			}
			return inputBuffers;
		}
		for (Integer source : sources.keySet()) {
			inputBuffers.put(source, sources.get(source).getNode().getOutputBuffer());
		}

		return inputBuffers;
	}

	final public void incrementFinishCount() {
		this.finishCount++;
	}

	final public void incrementProcessCount() {
		this.processCount++;
	}

	/**
	 * Initializes the node.
	 */
	public void initialize() {
		// Clears any unfinished state from the previous round before the counters restart at 0.
		if (this.state != NodeState.FINISHED) {
			finish();
		}
		onInitialize();
		this.processCount = 0;
		this.finishCount = 0;
		this.state = NodeState.INITIALIZED;

		if (RenderEngine2.DEBUG) {
			Log.i("Vfx", "Initialized " + this.name);
		}
	}

	abstract public void onInitialize();

	public void prepare() {
		// Skips nodes already initialized this round, so a node shared by several parents is
		// initialized once.
		if (this.state == NodeState.INITIALIZED) {
			return;
		}
		initialize();
		prepareChildren();
	}

	final public boolean isReadyToFinish() {
		return this.nextNodes.size() == this.finishCount;
	}

	/**
	 * Returns true if all input connections have been processed.
	 *
	 * @return    True if ready to process current node.
	 */
	final public boolean isReadyToProcess() {
		// A node with no input connections, such as an input node, is ready right after
		// initialize().
		return this.connectionCount == this.processCount;
	}

	/**
	 * Processes this node once all inputs are ready, then its next nodes.
	 */
	public void process() {
		if (isReadyToProcess()) {
			onProcess();
			this.state = NodeState.PROCESSED;
			if (RenderEngine2.DEBUG) {
				Log.i("Vfx", "Processed " + this.name);
			}
			processNextNodes();
			// Inputs are finished only after onProcess has read their buffers, because finishing
			// can release them.
			finishInputs();
		}
	}

	abstract public void onProcess();

	final public void processNextNodes() {
		for (VfxNode node : nextNodes.values()) {
			node.incrementProcessCount();
			node.process();
		}
	}

	final public void finishInputs() {
		for (Map<Integer, NodeConnection> sourcesPerPort : inputConnections.values()) {
			for (NodeConnection connection : sourcesPerPort.values()) {
				// Each consumer reports once, and the source finishes when its last next node has
				// reported.
				connection.getNode().incrementFinishCount();
				connection.getNode().finish();
			}
		}
	}

	public enum NodeState {INITIALIZED, PROCESSED, FINISHED}
	/**
	 * Placement modes for TextureNode.transformCorners.
	 */
	public enum ScaleType {MATRIX, CENTER, CENTER_CROP, CENTER_INSIDE, FIT_START, FIT_CENTER, FIT_END, FIT_XY}

}
