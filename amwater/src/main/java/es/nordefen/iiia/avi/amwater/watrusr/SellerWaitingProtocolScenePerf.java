package es.nordefen.iiia.avi.amwater.watrusr;

import es.nordefen.iiia.avi.amwater.performance.AbstractSellerWaitingProtocolScenePerf;
import es.nordefen.iiia.eide.ameli.content.AgentAttribute;

/**
 * Seller in the waiting scene. It leaves at every hook: on launch, when ready to say, and on any
 * message received.
 */
public class SellerWaitingProtocolScenePerf extends AbstractSellerWaitingProtocolScenePerf {
	
	public void launched() {
		// set next scene.
		this.exit();
	}
	
	public void readyToSay() {
		// set next scene.
		this.exit();
	}
	
	@Override
	public void receivedInformAuctionOpened(AgentAttribute sender, Long auctionId) {
		// set next scene.
		this.exit();
	}
	
	@Override
	public void receivedInformClose(AgentAttribute sender) {
		// set next scene.
		this.exit();
	}
	
	@Override
	public void receivedInformStart(AgentAttribute sender) {
		// set next scene.
		this.exit();
	}
	
}
