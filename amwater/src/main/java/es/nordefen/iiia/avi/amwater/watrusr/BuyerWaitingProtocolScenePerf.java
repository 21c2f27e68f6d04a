package es.nordefen.iiia.avi.amwater.watrusr;

import es.nordefen.iiia.avi.amwater.performance.AbstractBuyerWaitingProtocolScenePerf;
import es.nordefen.iiia.avi.amwater.performance.Ontology;
import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

import java.util.List;

/**
 * Buyer in the waiting scene. Each hook picks one action through a selector constant set at the
 * top of the method.
 */
public class BuyerWaitingProtocolScenePerf extends AbstractBuyerWaitingProtocolScenePerf {

	/**
	 * 0 keeps the agent quiet, 1 exits, and 2 asks the first MrktFacilit which auctions exist. Any
	 * other value throws.
	 */
	public void launched() {
		// predetermine the option to do.
		int actionToDo = 0;
		
		switch(actionToDo) {
			// do nothing: the agent remains quiet.
			case 0:
				// nothing to say.
				break;
			// leave the scene.
			case 1:
				// set next scene.
				this.exit();
				break;
			// ask the market facilitator which auctions are available.
			case 2:
				// set to whom send the message.
				AgentAttribute receiver = this.getStatus().getPlayers("MrktFacilit")[0];
				
				// set what to say.
				FunctionInstance sayContent = Ontology.buildWhichAuctions();
				// If no MrktFacilit is present, the [0] lookup throws
				// ArrayIndexOutOfBoundsException before the request is sent.
				say("request", receiver, sayContent);
				break;
			default:
				throw new IllegalStateException("Undefined agent action.");
		}
	}
	
	/**
	 * With the selector at 1 the agent leaves on the first opened auction. These hooks have no
	 * quiet case 0, so setting the selector to 0 throws.
	 */
	@Override
	public void receivedInformAuctionOpened(AgentAttribute sender, Long auctionId) {
		// predetermine the option to do.
		int actionToDo = 1;
		
		switch(actionToDo) {
			// leave the scene.
			case 1:
				// set next scene.
				this.exit();
				break;
			// ask the market facilitator which auctions are available.
			case 2:
				// set to whom send the message.
				AgentAttribute receiver = this.getStatus().getPlayers("MrktFacilit")[0];
				
				// set what to say.
				FunctionInstance sayContent = Ontology.buildWhichAuctions();
				say("request", receiver, sayContent);
				break;
			default:
				throw new IllegalStateException("Undefined agent action.");
		}
	}

	@Override
	public void receivedInformAuctionsInfo(AgentAttribute sender, List<?> auctions) {
		// predetermine the option to do.
		int actionToDo = 1;
		
		switch(actionToDo) {
			// leave the scene.
			case 1:
				// set next scene.
				this.exit();
				break;
			// ask the market facilitator which auctions are available.
			case 2:
				// set to whom send the message.
				AgentAttribute receiver = this.getStatus().getPlayers("MrktFacilit")[0];
				
				// set what to say.
				FunctionInstance sayContent = Ontology.buildWhichAuctions();
				say("request", receiver, sayContent);
				break;
			default:
				throw new IllegalStateException("Undefined agent action.");
		}
	}

	/**
	 * Close always exits, without a selector.
	 */
	@Override
	public void receivedInformClose(AgentAttribute sender) {
		// set next scene.
		this.exit();
	}

	@Override
	public void receivedInformStart(AgentAttribute sender) {
		// predetermine the option to do.
		int actionToDo = 1;
		
		switch(actionToDo) {
			// leave the scene.
			case 1:
				// set next scene.
				this.exit();
				break;
			// ask the market facilitator which auctions are available.
			case 2:
				// set to whom send the message.
				AgentAttribute receiver = this.getStatus().getPlayers("MrktFacilit")[0];
				
				// set what to say.
				FunctionInstance sayContent = Ontology.buildWhichAuctions();
				say("request", receiver, sayContent);
				break;
			default:
				throw new IllegalStateException("Undefined agent action.");
		}
	}

}
