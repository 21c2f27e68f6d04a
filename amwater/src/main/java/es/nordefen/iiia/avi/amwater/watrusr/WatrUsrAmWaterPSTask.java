package es.nordefen.iiia.avi.amwater.watrusr;

import es.nordefen.iiia.avi.amwater.performance.AbstractWatrUsrAmWaterPSTask;
import es.nordefen.iiia.eide.abuilder.layers.performance.SceneData;
import es.nordefen.iiia.eide.abuilder.layers.performance.ScenePerf;
import es.nordefen.iiia.eide.ameli.content.ConversationAttribute;
import es.nordefen.iiia.eide.ameli.content.WayAttribute;

/**
 * Route of a WatrUsr through the performative structure. Selector constants choose the arcs and
 * roles, and each entered hook launches the performance for that scene.
 */
public class WatrUsrAmWaterPSTask extends AbstractWatrUsrAmWaterPSTask {

	/**
	 * With arcToFollow at 2, the agent goes from the initial scene to Waiting as Buyer; 1 goes to
	 * Register as Seller. Other values throw before goAccessScenes runs. Arc names differ in case
	 * (WaterUserEnter, waterUserExit, registerEnter), so keep them as written.
	 */
	@Override
	protected void exitedInitial(ConversationAttribute scene) {
		// way to follow in the performative structure.
		WayAttribute wayPattern = null;
		
		// predetermine the option to choose the role to access.
		int arcToFollow = 2;
		
		switch(arcToFollow) {
			case 1:
				// simulate that the agent has chosen the Seller role to enter in the Register scene.
				wayPattern = new WayAttribute();
				wayPattern.setSceneName("Register");
				wayPattern.setRole("Seller");
				
				break;
			case 2:
				// simulate that the agent has chosen the Buyer role to enter in the Waiting scene.
				wayPattern = new WayAttribute();
				wayPattern.setSceneName("Waiting");
				wayPattern.setRole("Buyer");
				
				break;
			default:
				throw new IllegalStateException("Undefined arc to follow.");	
		}
		
		// select the scene to access.
		goAccessScenes(scene, "WaterUserEnter", wayPattern);
	}
	
	/**
	 * Register is only entered as Seller, so the role in status is not checked here.
	 */
	@Override
	protected void enteredRegister(ConversationAttribute from,
			ConversationAttribute to, SceneData status) {
		// play the role defined in the performative structure.
		SellerRegisterProtocolScenePerf performance = new SellerRegisterProtocolScenePerf();
		
		// launch the scene performance.
		launch(performance, to, status);
	}
	
	/**
	 * By default, after Register the agent returns through WaterUserEnter to Waiting, now as
	 * Seller rather than Buyer.
	 */
	@Override
	protected void exitedRegister(ConversationAttribute scene,
			ScenePerf performance) {
		// way to follows in the performative structure.
		int wayToFollow = 1;
		
		switch(wayToFollow) {
			// simulate that the agent has left the Register scene as expected.
			case 1:
				// way to follow in the performative structure.
				WayAttribute wayPattern = null;
				
				// predetermine the option to choose the role to access.
				int arcToFollow = 2;
				
				switch(arcToFollow) {
					case 1:
						// simulate that the agent has chosen the Seller role to enter in the Register scene.
						wayPattern = new WayAttribute();
						wayPattern.setSceneName("Register");
						wayPattern.setRole("Seller");
						
						break;
					case 2:
						// simulate that the agent has chosen the Seller role to enter in the Waiting scene.
						wayPattern = new WayAttribute();
						wayPattern.setSceneName("Waiting");
						wayPattern.setRole("Seller");
						
						break;
					default:
						throw new IllegalStateException("Undefined arc to follow.");	
				}
				
				// select the scene to access.
				goAccessScenes(scene, "WaterUserEnter", wayPattern);
				
				break;
			// simulate that the agent has considered an own norm violation, this is declared.
			case 2:
				// declare that the agent considers to leave the performative structure, this agent does not need to choose the scene to access.
				wayPattern = new WayAttribute();
				// This wayPattern is the one declared under case 1. A switch body is one scope, so
				// case 2 assigns it rather than declaring it, and moving that declaration would
				// stop this compiling.
				wayPattern.setSceneName("Final");
				wayPattern.setRole("WatrUsr");
				
				// provide the arc to follow.
				this.goAccessScenes(scene, "waterUserExit", wayPattern);
				
				break;
			default:
				throw new IllegalStateException("Undefined way to follow.");	
		}
	}
	
	/**
	 * The role comes from status, as chosen by the way taken on entry. Only Buyer and Seller have
	 * performances; any other role throws IllegalArgumentException.
	 */
	@Override
	protected void enteredWaiting(ConversationAttribute from,
			ConversationAttribute to, SceneData status) {
		// predetermine the role to play.
		String playingRole = status.getAgent().getRole();
		
		if ("Buyer".equals(playingRole)) {
			// perform the Buyer role.
			BuyerWaitingProtocolScenePerf performance = new BuyerWaitingProtocolScenePerf(); 
			
			// launch the scene performance.
			launch(performance, to, status);
		}
		else if ("Seller".equals(playingRole)) {
			// perform the Seller role.
			SellerWaitingProtocolScenePerf performance = new SellerWaitingProtocolScenePerf(); 
			
			// launch the scene performance.
			launch(performance, to, status);
		}
		else {
			throw new IllegalArgumentException("Unexpected role to play in the scene.");
		}	
	}
	
	/**
	 * With the current selectors the route is Initial, then Waiting as Buyer, then Register as
	 * Seller, then Waiting and Register as Seller alternately. Auction and Final are reached only
	 * by changing a selector.
	 */
	@Override
	protected void exitedWaiting(ConversationAttribute scene,
			ScenePerf performance) {
		// predetermine the role played in the scene.
		String playingRole = performance.getStatus().getAgent().getRole();
		
		if ("Buyer".equals(playingRole)) {
			// way to follows in the performative structure.
			int wayToFollow = 1;
			
			switch(wayToFollow) {
				// simulate that the agent has left the Waiting scene as expected.
				case 1:
					// to whom go access.
					WayAttribute wayPattern = new WayAttribute();
					wayPattern.setSceneName("Register");
					wayPattern.setRole("Seller");
					
					// select the scene to access.
					goAccessScenes(scene, "registerEnter", wayPattern);
					
					break;
				// simulate that the agent has considered an own norm violation, this is declared.
				case 2:
					// declare that the agent considers to leave the performative structure, this agent does not need to choose the scene to access.
					wayPattern = new WayAttribute();
					// Cases 2 and 4 take the same waterUserExit arc to Final. As in
					// exitedRegister, wayPattern is the variable declared under case 1.
					wayPattern.setSceneName("Final");
					wayPattern.setRole("WatrUsr");
					
					// provide the arc to follow.
					this.goAccessScenes(scene, "waterUserExit", wayPattern);
					
					break;
				// enter the Auction scene as Buyer.
				case 3:
					// to whom go access.
					wayPattern = new WayAttribute();
					// Case 3 is the only way into Auction, which enteredAuction always plays as
					// Buyer.
					wayPattern.setSceneName("Auction");
					wayPattern.setRole("Buyer");
					
					// select the scene to access.
					goAccessScenes(scene, "buyerAuctionEnter", wayPattern);
					
					break;
				// leave the performative structure.
				case 4:
					// declare that the agent considers to leave the performative structure, this agent does not need to choose the scene to access.
					wayPattern = new WayAttribute();
					wayPattern.setSceneName("Final");
					wayPattern.setRole("WatrUsr");
					
					// provide the arc to follow.
					this.goAccessScenes(scene, "waterUserExit", wayPattern);
					
					break;
				default:
					throw new IllegalStateException("Undefined way to follow.");
			}
		}
		else if ("Seller".equals(playingRole)) {
			// way to follow in the performative structure.
			int wayToFollow = 1;
			
			switch(wayToFollow) {
				// simulate that the agent has left the Waiting scene as expected.
				case 1:
					// to whom go access.
					WayAttribute wayPattern = new WayAttribute();
					wayPattern.setSceneName("Register");
					wayPattern.setRole("Seller");
					
					// select the scene to access.
					goAccessScenes(scene, "registerEnter", wayPattern);
					
					break;
				// simulate that the agent has considered an own norm violation, this is declared.
				case 2:
					// declare that the agent considers to leave the performative structure, this agent does not need to choose the scene to access.
					wayPattern = new WayAttribute();
					wayPattern.setSceneName("Final");
					wayPattern.setRole("WatrUsr");
					
					// provide the arc to follow.
					this.goAccessScenes(scene, "waterUserExit", wayPattern);
					
					break;
				// enter the Auction scene as Buyer.
				case 3:
					// to whom go access.
					wayPattern = new WayAttribute();
					wayPattern.setSceneName("Auction");
					wayPattern.setRole("Buyer");
					
					// select the scene to access.
					goAccessScenes(scene, "buyerAuctionEnter", wayPattern);
					
					break;
				// leave the performative structure.
				case 4:
					// declare that the agent considers to leave the performative structure, this agent does not need to choose the scene to access.
					wayPattern = new WayAttribute();
					wayPattern.setSceneName("Final");
					wayPattern.setRole("WatrUsr");
					
					// provide the arc to follow.
					this.goAccessScenes(scene, "waterUserExit", wayPattern);
					
					break;
				default:
					throw new IllegalStateException("Undefined way to follow.");
			}
		}
		else {
			throw new IllegalArgumentException("Unexpected played role in the performative structure.");
		}	
	}
	
	/**
	 * Final needs no performance; shutdown is decided when it is exited.
	 */
	@Override
	protected void enteredFinal(ConversationAttribute from, ConversationAttribute to) {
		// do nothing.
	}
	
	@Override
	protected void exitedFinal(ConversationAttribute scene) {
		// if there are no more active threads, shut down the agent.
		if(this.activedThreads == 0) {
			// The agent shuts down only when activedThreads is zero. With any count above zero it
			// is left running.
			this.shutdown();
		}
	}
	
	/**
	 * Auction is played as Buyer whatever role status carries.
	 */
	@Override
	protected void enteredAuction(ConversationAttribute from,
			ConversationAttribute to, SceneData status) {
		// perform the Buyer role.
		BuyerJapaneseAuctionProtocolScenePerf performance = new BuyerJapaneseAuctionProtocolScenePerf();
		
		// launch the scene performance.
		this.launch(performance, to, status);
	}
	
	/**
	 * Every auction exit, whatever the outcome, leads to Final through waterUserExit.
	 */
	@Override
	protected void exitedAuction (ConversationAttribute scene,
			ScenePerf performance) {
		// declare that the agent considers to leave the performative structure, this agent does not need to choose the scene to access.
		WayAttribute wayPattern = new WayAttribute();
		wayPattern.setSceneName("Final");
		wayPattern.setRole("WatrUsr");
		
		// provide the arc to follow.
		goAccessScenes(scene, "waterUserExit", wayPattern);
	}
}
