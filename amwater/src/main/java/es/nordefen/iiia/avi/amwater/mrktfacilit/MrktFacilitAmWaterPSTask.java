package es.nordefen.iiia.avi.amwater.mrktfacilit;

import es.nordefen.iiia.avi.amwater.datalayer.Summary;
import es.nordefen.iiia.avi.amwater.performance.AbstractMrktFacilitAmWaterPSTask;
import es.nordefen.iiia.avi.amwater.performance.AbstractWaitingProtocolScenePerf;
import es.nordefen.iiia.avi.amwater.util.WaitVW;
import es.nordefen.iiia.eide.abuilder.layers.performance.SceneData;
import es.nordefen.iiia.eide.abuilder.layers.performance.ScenePerf;
import es.nordefen.iiia.eide.ameli.content.ConversationAttribute;
import es.nordefen.iiia.eide.ameli.content.CreateNodeWay;
import es.nordefen.iiia.eide.ameli.content.WayAttribute;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes the MrktFacilit through the scenes: from Initial into Register and Waiting (or Registration
 * and WaitAndInfo), from Register to Auction, and from Auction or Waiting to Final.
 */
public class MrktFacilitAmWaterPSTask extends AbstractMrktFacilitAmWaterPSTask
{
	@Override
	protected void exitedInitial(ConversationAttribute scene)
	{
		// Two ways leave Initial together, so the agent takes part in Register and Waiting at the
		// same time. Both are built as CreateNodeWay.
		WayAttribute[] wayPatterns = new WayAttribute[2];

		// A facilitator that awaits registers (numRegisters, from the agent configuration) meets the
		// sellers and buyers in Registration and WaitAndInfo; otherwise the water users in Register
		// and Waiting.
		boolean awaitsRegisters = ((MrktFacilitAgent)myAgent).numRegisters > 0;

		wayPatterns[0] = new CreateNodeWay();
		wayPatterns[0].setSceneName(awaitsRegisters ? "Registration" : "Register");
		wayPatterns[0].setRole("MrktFacilit");
		wayPatterns[1] = new CreateNodeWay();
		wayPatterns[1].setSceneName(awaitsRegisters ? "WaitAndInfo" : "Waiting");
		wayPatterns[1].setRole("MrktFacilit");
		// Node properties are set only on the Waiting way, and the map is left empty.
		Map<String, Object> nodeProperties = new HashMap<String, Object>();
		((CreateNodeWay)wayPatterns[1]).setNodeProperties(nodeProperties);
		
		goAccessScenes(scene, "mktFacilitEnter", wayPatterns);
	}

	@Override
	protected void enteredRegister(ConversationAttribute from,
			ConversationAttribute to, SceneData status)
	{
		if("Registration".equals(to.getName()))
		{
			launch(new MrktFacilitRegistrationProtocolScenePerf(), to, status);
			return;
		}
		MrktFacilitRegisterProtocolScenePerf performance = new MrktFacilitRegisterProtocolScenePerf();
		launch(performance, to, status);
	}

	@Override
	protected void exitedRegister(ConversationAttribute scene,
			ScenePerf performance)
	{
		// wayToFollow is fixed at 1, so leaving Register always leads to Auction. Case 2 and
		// default are never reached.
		int wayToFollow = 1;
		switch(wayToFollow)
		{
			case 1:
			{
				WayAttribute wayPattern = new CreateNodeWay();
				wayPattern.setSceneName("Auction");
				wayPattern.setRole("MrktFacilit");
				Map<String, Object> nodeProperties = new HashMap<String, Object>();
				((CreateNodeWay)wayPattern).setNodeProperties(nodeProperties);
				goAccessScenes(scene, "mktFacilitAuctionEnter", wayPattern);
			}
			break;
			
			case 2:
			{
				WayAttribute wayPattern = new WayAttribute();
				wayPattern.setSceneName("Final");
				wayPattern.setRole("MrktFacilit");
				goAccessScenes(scene, "mktFacilitExit", wayPattern);
			}
			break;
	
			default:
			{
				throw new IllegalStateException("Undefined way to follow.");
			}
		}
	}

	@Override
	protected void enteredAuction(ConversationAttribute from,
			ConversationAttribute to, SceneData status)
	{
		MrktFacilitJapaneseAuctionProtocolScenePerf performance = new MrktFacilitJapaneseAuctionProtocolScenePerf();
		launch(performance, to, status);
	}

	@Override
	protected void exitedAuction(ConversationAttribute scene,
			ScenePerf performance)
	{
		// The run's files are written when the task ends, after the buyers have added their rows:
		// they do so before they leave the auction
		while(performance != null && performance.getStatus().getPlayers("Buyer").length > 0)
		{
			WaitVW.waitInterval(10, 10);
		}

		// Leaving Auction goes to Final through mktFacilitExit, the same transition used when
		// leaving Waiting.
		WayAttribute wayPattern = new WayAttribute();
		wayPattern.setSceneName("Final");
		wayPattern.setRole("MrktFacilit");
		goAccessScenes(scene, "mktFacilitExit", wayPattern);
		
	}

	@Override
	protected void enteredFinal(ConversationAttribute from,
			ConversationAttribute to) 
	{
		
	}
	
	@Override
	protected void exitedFinal(ConversationAttribute scene)
	{
		// Shuts down only when activedThreads is 0. While other threads are still counted, nothing
		// happens here.
		if(activedThreads == 0)
		{
			shutdown();
		}
	}
	
	@Override
	protected void shutdown()
	{
		// The run ends with the facilitator's task, from Final or from a scene's timeout
		Summary.printRunToFiles(((MrktFacilitAgent)myAgent).summary, ((MrktFacilitAgent)myAgent).trac);
		super.shutdown();
	}
	
	@Override
	protected void enteredWaiting(ConversationAttribute from,
			ConversationAttribute to, SceneData status) 
	{
		// The performance is stored on the agent before launch so that the auction and
		// registration scenes can call into it.
		AbstractWaitingProtocolScenePerf performance = "WaitAndInfo".equals(to.getName())
				? new MrktFacilitWaitAndInfoProtocolScenePerf() : new MrktFacilitWaitingProtocolScenePerf();
		((MrktFacilitAgent)myAgent).setWaitingPerformance(performance);
		launch(performance, to, status);
	}

	@Override
	protected void exitedWaiting(ConversationAttribute scene,
			ScenePerf performance)
	{
		WayAttribute wayPattern = new WayAttribute();
		wayPattern.setSceneName("Final");
		wayPattern.setRole("MrktFacilit");
		goAccessScenes(scene, "mktFacilitExit", wayPattern);
	}

	
}
