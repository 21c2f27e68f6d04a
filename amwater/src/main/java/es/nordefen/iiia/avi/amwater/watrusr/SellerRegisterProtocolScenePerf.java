package es.nordefen.iiia.avi.amwater.watrusr;

import es.nordefen.iiia.avi.amwater.performance.AbstractSellerRegisterProtocolScenePerf;
import es.nordefen.iiia.avi.amwater.performance.Ontology;
import es.nordefen.iiia.avi.amwater.performance.TWRRegister;
import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

/**
 * Seller side of the register scene. With every selector at 1 it leaves at each chance; case 2
 * instead requests registration of water rights from the first MrktFacilit.
 */
public class SellerRegisterProtocolScenePerf extends AbstractSellerRegisterProtocolScenePerf {
	
	/**
	 * START waits for a MrktFacilit through hasQuorum. W0 uses the selector. Other states throw.
	 */
	public void launched() {
		String currentState = this.getStatus().getState();
		
		if("START".equals(currentState)) {
			if(this.hasQuorum()) {
				this.sceneStarted();
			}
		}
		else if ("W0".equals(currentState)) {
			// predetermine the option to do.
			int actionToDo = 1;
			
			switch(actionToDo) {
				// leave the scene.
				case 1:
					// set next scene.
					this.exit();
					break;
				// request the market facilitator to register the water rights.
				case 2:
					// set to whom send the message.
					AgentAttribute receiver = this.getStatus().getPlayers("MrktFacilit")[0];
					
					// set what to say.
					TWRRegister tWRRegisterToSay = Ontology.buildTWRRegister();
					FunctionInstance sayContent = Ontology.buildRegister(tWRRegisterToSay);
					// If no MrktFacilit is present, the [0] lookup throws
					// ArrayIndexOutOfBoundsException before the register request is sent.
					say("request", receiver, sayContent);
					break;
				default:
					throw new IllegalStateException("Undefined agent action.");
			}
		}
		else {
			throw new IllegalStateException("The agent has entered in an unexpected state.");
		}
	}
	
	/**
	 * Checks whether the players needed to start the scene are present.
	 * 
	 * @return true if there is at least one MrktFacilit.
	 */
	protected boolean hasQuorum() {
		// Only the MrktFacilit count is checked, so no other role has to be present for the scene
		// to start.
		return this.getStatus().getPlayers("MrktFacilit").length >= 1;
	}
	
	/**
	 * Leaves the scene as soon as it starts.
	 */
	protected void sceneStarted() {
		// set next scene.
		this.exit();
	}
	
	/**
	 * Quorum is checked again on each arrival, so a START scene starts, and this seller leaves,
	 * once a MrktFacilit enters. Other states ignore arrivals.
	 */
	@Override
	public void entered(AgentAttribute agent) {
		String currentState = this.getStatus().getState();
		
		if("START".equals(currentState)) {
			if(this.hasQuorum()) {
				this.sceneStarted();
			}
		}
	}

	/**
	 * Agreement and failure are handled alike: while the selector is 1 the agent leaves either
	 * way.
	 */
	@Override
	public void receivedAgreeTWRRegister(AgentAttribute sender, TWRRegister tWRRegister) {
		// predetermine the option to do.
		int actionToDo = 1;
		
		switch(actionToDo) {
			// leave the scene.
			case 1:
				// set next scene.
				this.exit();
				break;
			// request the market facilitator to register the water rights.
			case 2:
				// set to whom send the message.
				AgentAttribute receiver = this.getStatus().getPlayers("MrktFacilit")[0];
				
				// set what to say.
				TWRRegister tWRRegisterToSay = Ontology.buildTWRRegister();
				FunctionInstance sayContent = Ontology.buildRegister(tWRRegisterToSay);
				say("request", receiver, sayContent);
				break;
			default:
				throw new IllegalStateException("Undefined agent action.");
		}
	}

	@Override
	public void receivedFailureTWRRegister(AgentAttribute sender, TWRRegister tWRRegister) {
		// predetermine the option to do.
		int actionToDo = 1;
		
		switch(actionToDo) {
			// leave the scene.
			case 1:
				// set next scene.
				this.exit();
				break;
			// request the market facilitator to register the water rights.
			case 2:
				// set to whom send the message.
				AgentAttribute receiver = this.getStatus().getPlayers("MrktFacilit")[0];
				
				// set what to say.
				TWRRegister tWRRegisterToSay = Ontology.buildTWRRegister();
				FunctionInstance sayContent = Ontology.buildRegister(tWRRegisterToSay);
				say("request", receiver, sayContent);
				break;
			default:
				throw new IllegalStateException("Undefined agent action.");
		}
	}
	
	/**
	 * Close exits unconditionally.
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
			// request the market facilitator to register the water rights.
			case 2:
				// set to whom send the message.
				AgentAttribute receiver = this.getStatus().getPlayers("MrktFacilit")[0];
				
				// set what to say.
				TWRRegister tWRRegisterToSay = Ontology.buildTWRRegister();
				FunctionInstance sayContent = Ontology.buildRegister(tWRRegisterToSay);
				say("request", receiver, sayContent);
				break;
			default:
				throw new IllegalStateException("Undefined agent action.");
		}
	}
	
}
