/*
 * Pairs the upstream node feeding one port with the RenderOptions used when that port is drawn;
 * either can be replaced after construction.
 */
package com.navercorp.android.vfx.lib.renderer.graph;

public class NodeConnection {

	public VfxNode node;
	public RenderOptions options;

	public NodeConnection(VfxNode node, RenderOptions options) {
		this.node = node;
		this.options = options;
	}

	public VfxNode getNode() {
		return node;
	}

	public RenderOptions getOptions() {
		return options;
	}

	public void setNode(VfxNode node) {
		this.node = node;
	}

	public void setOptions(RenderOptions options) {
		this.options = options;
	}

}
