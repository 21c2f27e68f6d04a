package es.nordefen.iiia.avi.amwater.mrktfacilit;

import es.nordefen.iiia.avi.amwater.performance.AbstractMrktFacilitJapaneseAuctionProtocolScenePerf;
import es.nordefen.iiia.avi.amwater.performance.Ontology;
import es.nordefen.iiia.avi.amwater.performance.TWRights;
import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

import java.util.List;

/**
 * Facilitator side of the Japanese auction. It starts the scene once a BasinAuth is present and
 * reports finished rounds to the Waiting scene.
 */
public class MrktFacilitJapaneseAuctionProtocolScenePerf extends AbstractMrktFacilitJapaneseAuctionProtocolScenePerf
{

	public void launched() {
		// The start is checked both here and in entered, which covers a BasinAuth already present
		// at launch and one arriving later.
		if(hasQuorum()) {
			// if there is quorum, start
			this.sceneStarted();
		}
	}
	
	protected boolean hasQuorum(){

		// Quorum is at least one BasinAuth player. No other role counts.
		return getStatus().getPlayers("BasinAuth").length >= 1;
	}

	protected void sceneStarted(){
		
		FunctionInstance sayContent = Ontology.buildStart();
		say("inform", sayContent);
		
	}
	
	@Override
	public void entered(AgentAttribute agent){
		
		String currentState = getStatus().getState();
		
		// An arrival triggers the start only while the scene is in START.
		if("START".equals(currentState)){
			if(hasQuorum()) {
			// if there is quorum, start
				this.sceneStarted();
			}
		}
	}
	
	public void said(SceneMessage message)
	{
		String currentState = getStatus().getState();
		// END exits, and W0 is the only other state handled here. Any other state throws.
		if("END".equals(currentState))
		{
			exit();
		}
		
		else if("W0".equals(currentState))
		{
			// actionToDo is fixed at 0, so a message in W0 gets no reply.
			int actionToDo = 0;
			switch(actionToDo)
			{
				case 0: ;//on confirm
					break;
				case 1:
				{
					TWRights tWRightsToSay = Ontology.buildTWRights();
					Double initialPriceToSay = null;
					Long waitTimeToSay = null;
					Double minQuantityToSay = null;
					FunctionInstance sayContent = Ontology.buildStartRound(tWRightsToSay,
							initialPriceToSay, waitTimeToSay, minQuantityToSay);
					say("inform", sayContent);
				}
				break;
				case 2:
				{
					FunctionInstance sayContent = Ontology.buildClose();
					say("inform", sayContent);
				}
				break;
	
				default:
				{
					throw new IllegalStateException("Undefined agent action.");
				}
			}
		}
		else
		{
			throw new IllegalStateException("The agent has entered"
					+ " in an unexpected state.");
		}
	}
	
	public void timeout()
	{
		String currentState = getStatus().getState();
		// Timeouts are handled only in W2 and W4. Any other state throws.
		if("W2".equals(currentState))
		{
			// With the fixed action 1, a timeout in W2 broadcasts pauseRound with a null winner.
			int actionToDo = 1;
			switch(actionToDo)
			{
				case 2:
				{
					Double priceToSay = null;
					FunctionInstance sayContent = Ontology.buildOffer(priceToSay);
					say("inform", "Buyer", sayContent);
				}
				break;
				case 1:
				{
					String winnerToSay = null;
					FunctionInstance sayContent = Ontology.buildPauseRound(winnerToSay);
					say("inform", sayContent);
				}
				break;
				case 3:
				{
					FunctionInstance sayContent = Ontology.buildWithdraw();
					say("inform", sayContent);
					informWaitingSceneFinishedRound();
				}
				break;
	
				default:
				{
					throw new IllegalStateException("Undefined agent action.");
				}
			}
		}
		else if("W4".equals(currentState))
		{
			// With the fixed action 1, a timeout in W4 broadcasts an offer with a null price.
			int actionToDo = 1;
			switch(actionToDo)
			{
				case 1:
				{
					Double priceToSay = null;
					FunctionInstance sayContent = Ontology.buildOffer(priceToSay);
					say("inform", sayContent);
				}
				break;
				case 2:
				{
					String winnerToSay = null;
					FunctionInstance sayContent = Ontology.buildPauseRound(winnerToSay);
					say("inform", sayContent);
				}
				break;
				case 3:
				{
					List<String> winnersListToSay = null;
					FunctionInstance sayContent = Ontology.buildSelectWinner(winnersListToSay);
					say("inform", sayContent);
				}
				break;
	
				default:
				{
					throw new IllegalStateException("Undefined agent action.");
				}
			}
		}
		else
		{
			throw new IllegalStateException("The agent has entered"
					+ " in an unexpected state.");
		}
	}
	
	@Override
	public void receivedInformAgreement(AgentAttribute sender, List<?> argument0)
	{
		// With the fixed action 1, an agreement always ends the round and then notifies the
		// Waiting scene.
		int actionToDo = 1;
		switch(actionToDo)
		{
			case 1:
			{
				FunctionInstance sayContent = Ontology.buildEndRound();
				say("inform", sayContent);
				informWaitingSceneFinishedRound();
			}
			break;
			case 2:
			{
				TWRights tWRightsToSay = Ontology.buildTWRights();
				Double priceToSay = null;
				Long waitTimeToSay = null;
				FunctionInstance sayContent = Ontology.buildNewIteration(tWRightsToSay, 
						priceToSay, waitTimeToSay);
				say("inform", sayContent);
			}
			break;

			default:
			{
				throw new IllegalStateException("Undefined agent action.");
			}
		}
	}
	

	@Override
	public void receivedInformBid(AgentAttribute sender)
	{
		String currentState = getStatus().getState();
		// Bids are accepted without a reply only in W1 or W3. Other states throw.
		if("W1".equals(currentState) || "W3".equals(currentState))
		{
			
		}
		else
		{
			throw new IllegalStateException("The agent has entered"
					+ " in an unexpected state.");
		}
	}
	
	/**
	 * The Waiting scene must have been entered first; otherwise getWaitingPerformance returns null
	 * and this throws NullPointerException, or ClassCastException when it holds a WaitAndInfo
	 * performance. Both the auction id and the agreement list are passed as null.
	 */
	private void informWaitingSceneFinishedRound()
	{
		String idAuctionToSay = null;
		List<?> agreementListToSay = null;
		
		((MrktFacilitWaitingProtocolScenePerf)((MrktFacilitAgent)myAgent).getWaitingPerformance()).informRoundFinished(idAuctionToSay, agreementListToSay);
	}
}
