/*
 * Keyed set of input nodes that drives a graph from its sources: attach, prepare and processAll
 * fan out to every stored node, and each node then recurses through its next nodes.
 */
package com.navercorp.android.vfx.lib.renderer.graph;

import com.navercorp.android.vfx.lib.RenderEngine2;

import java.util.HashMap;
import java.util.Map;

public class NodeGroup {

	public boolean started;
	public Map<String, InputNode> nodes;

	public NodeGroup() {
		this.started = false;
		this.nodes = new HashMap<>();
	}

	public void attach(RenderEngine2 context) {
		for (InputNode input : nodes.values()) {
			input.attach(context);
		}
		this.started = true;
	}

	public Map<String, InputNode> getNodes() {
		return nodes;
	}

	public void prepare() {
		for (InputNode input : nodes.values()) {
			input.prepare();
		}
	}

	public boolean isStarted() {
		return started;
	}

	public void processAll() {
		for (InputNode input : nodes.values()) {
			input.process();
		}
	}

	/**
	 * Returns the node replaced under that key, or null; the replaced node is not detached.
	 */
	public InputNode putNode(String key, InputNode node) {
		return nodes.put(key, node);
	}

	public void detach() {
		for (InputNode node : nodes.values()) {
			node.detach();
		}
		this.started = false;
	}
}
