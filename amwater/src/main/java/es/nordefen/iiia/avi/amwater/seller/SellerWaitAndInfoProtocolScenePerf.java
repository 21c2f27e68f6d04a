package es.nordefen.iiia.avi.amwater.seller;

import es.nordefen.iiia.avi.amwater.performance.AbstractSellerWaitAndInfoProtocolScenePerf;
import es.nordefen.iiia.avi.amwater.performance.Agreement;
import es.nordefen.iiia.avi.amwater.performance.AuctionInfo;
import es.nordefen.iiia.avi.amwater.performance.Ontology;
import es.nordefen.iiia.avi.amwater.performance.TWRights;
import es.nordefen.iiia.avi.amwater.util.WaitVW;
import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

import java.util.List;

/**
 * SellerWaitAndInfo protocol.
 *
 */
public class SellerWaitAndInfoProtocolScenePerf
       extends AbstractSellerWaitAndInfoProtocolScenePerf {

   /**
	 * {@inheritDoc}
	 */
   @Override
   public void entered(AgentAttribute player) {
     super.entered(player);
     // In waiting-for-virtual-world mode, players whose name starts with "SampleUser" leave the
     // scene as soon as they enter. The base class handles the entry first, so its bookkeeping
     // runs even for players that leave at once.
     if(WaitVW.isWaitVW && player.getName().startsWith("SampleUser")) {
       this.exit();
     }
   } 
	
   /**
    * Action taken when the scene is launched.
    */ 
   public void launched() {
     // Selects the reaction. 0 does nothing, 1 exits the scene and 2 sends a request to the Market
     // Facilitator. Any other value reaches the default branch and throws.
     int actionToDo = 0;
  
     switch(actionToDo) {
       //Choose action: default = none, 1 = exit(undelying scene), 2 = say other message
       case 0: 
         //If default, continue with agent behavior
         break;
       case 1:
         //If exeptional behavior, exit.
         this.exit();
   	     break;
       // Sends the request to the first player listed under the "MrktFacilit" role. If no player
       // holds that role, the array index throws before anything is said.
       case 2: 
         //If exeptional behavior, first possible action, send request from agent to Market Facilitator just after entering the scene.
         //Gets agent object of the market facilitator by role
         AgentAttribute receiver = getStatus().getPlayers("MrktFacilit")[0];
         
         //Prepare message body and send message to receiver using "request" label
         FunctionInstance sayContent = Ontology.buildWhichRegistrations();
         say("request", receiver, sayContent);
   	     break;
       default:
         // Only the values 0, 1 and 2 are valid. Any other selector stops the callback with an
         // exception instead of being ignored.
         throw new IllegalStateException("Undefined agent action.");
       }
   }

   /**
    * Action taken when the agent is ready to say.
    */ 
   public void readyToSay() {
     // Same selector rule as in launched(). This time it applies when the agent is ready to say,
     // not when the scene starts.
     int actionToDo = 0;
  
     switch(actionToDo) {
       //Choose action: default = none, 1 = exit(undelying scene), 2 = say other message
       case 0: 
         //If default, continue with agent behavior
         break;
       case 1:
         //If exeptional behavior, exit.
         this.exit();
   	     break;
       case 2: 
         //If exeptional behavior, second possible action, send request from agent to Market Facilitator after beeing ready to say.
         //Gets agent object of the market facilitator by role
         AgentAttribute receiver = getStatus().getPlayers("MrktFacilit")[0];
         
         //Prepare message body and send message to receiver using "request" label
         FunctionInstance sayContent = Ontology.buildWhichRegistrations();
         say("request", receiver, sayContent);
   	     break;
       default:
         throw new IllegalStateException("Undefined agent action.");
     }
   }

   /**
    * {@inheritDoc}
    */ 
   @Override
   public void receivedInformAuctionOpened(AgentAttribute sender,
         String auctionId, Long startingTime) {
     // With the selector at 0, an opened auction produces no reaction here.
     int actionToDo = 0;
  
     switch(actionToDo) {
       //Choose action: default = none, 1 = exit(undelying scene), 2 = say other message
       case 0: 
         //If default, continue with agent behavior
         break;
       case 1:
         //If exeptional behavior, exit.
         this.exit();
   	     break;
       case 2: 
         //If exeptional behavior, third possible action, send request from agent to Market Facilitator when receiving informAuctionOpened.
         //Gets agent object of the market facilitator by role
         AgentAttribute receiver = getStatus().getPlayers("MrktFacilit")[0];
         
         //Prepare message body and send message to receiver using "request" label
         FunctionInstance sayContent = Ontology.buildWhichRegistrations();
         say("request", receiver, sayContent);
   	     break;
       default:
         throw new IllegalStateException("Undefined agent action.");
     }
   }


   /**
    * {@inheritDoc}
    */ 
   @Override
   public void receivedInformAuctionClosed(AgentAttribute sender,
         String auctionId, Long endTime) {
     // This handler defaults to 1, so an auction closing makes the seller leave. All other
     // handlers default to 0.
     int actionToDo = 1;
  
     switch(actionToDo) {
       //Choose action: default = none, 1 = exit(undelying scene), 2 = say other message
       case 0: 
         //If default, continue with agent behavior
         break;
       // In waiting-for-virtual-world mode the seller stays in the scene after the auction closes.
       // In other modes it exits.
       case 1:
         //If exeptional behavior, exit, unless waiting for the virtual world.
    	if(!WaitVW.isWaitVW) {
    	   this.exit();
    	}
    	break;
       case 2: 
         //If exeptional behavior, fourth possible action, send request from agent to Market Facilitator when receiving informAuctionClosed.
         //Gets agent object of the market facilitator by role
         AgentAttribute receiver = getStatus().getPlayers("MrktFacilit")[0];
         
         //Prepare message body and send message to receiver using "request" label
         FunctionInstance sayContent = Ontology.buildWhichRegistrations();
         say("request", receiver, sayContent);
   	     break;
       default:
         throw new IllegalStateException("Undefined agent action.");
     }
   }

   /**
    * {@inheritDoc}
    */ 
   @Override
   public void receivedInformAuctionsInfo(AgentAttribute sender,
                                          List<AuctionInfo> auctions) {
     // With the selector at 0, the auctions list is received and not acted on here.
     int actionToDo = 0;
  
     switch(actionToDo) {
       //Choose action: default = none, 1 = exit(undelying scene), 2 = say other message
       case 0: 
         //If default, continue with agent behavior
         break;
       case 1:
         //If exeptional behavior, exit.
         this.exit();
   	     break;
       case 2: 
         //If exeptional behavior, send request from agent to Market Facilitator when receiving informAuctionsInfo.
         //Gets agent object of the market facilitator by role
         AgentAttribute receiver = getStatus().getPlayers("MrktFacilit")[0];
         
         //Prepare message body and send message to receiver using "request" label
         FunctionInstance sayContent = Ontology.buildWhichRegistrations();
         say("request", receiver, sayContent);
   	     break;
       default:    
         throw new IllegalStateException("Undefined agent action.");
     }
   }

   /**
    * {@inheritDoc}
    */ 
   @Override
   public void receivedInformClose(AgentAttribute sender) {
	   // A close notice makes the seller exit unless the waiting-for-virtual-world mode is active.
	   // In that mode the agent stays in the scene.
	   if(!WaitVW.isWaitVW) {
	       this.exit();
	   }
   }

   /**
    * {@inheritDoc}
    */ 
   @Override
   public void receivedInformNewRegister(AgentAttribute sender, TWRights rights) {
     // With the selector at 0, the new registration's rights are not used here.
     int actionToDo = 0;
  
     switch(actionToDo) {
       //Choose action: default = none, 1 = exit(undelying scene), 2 = say other message
       case 0: 
         //If default, continue with agent behavior
         break;
       case 1:
         //If exeptional behavior, exit.
         this.exit();
   	     break;
       case 2: 
         //If exeptional behavior, send request from agent to Market Facilitator when receiving informNewRegister.
         //Gets agent object of the market facilitator by role
         AgentAttribute receiver = getStatus().getPlayers("MrktFacilit")[0];
         
         //Prepare message body and send message to receiver using "request" label
         FunctionInstance sayContent = Ontology.buildWhichRegistrations();
         say("request", receiver, sayContent);
   	     break;
       default:
         throw new IllegalStateException("Undefined agent action.");
     }
   }

   /**
    * {@inheritDoc}
    */ 
   @Override
   public void receivedInformRoundFinished(AgentAttribute sender, String auctionId,
                                           List<Agreement> agreements) {
     // With the selector at 0, the round's agreements are not acted on here.
     int actionToDo = 0;
  
     switch(actionToDo) {
       //Choose action: default = none, 1 = exit(undelying scene), 2 = say other message
       case 0: 
         //If default, continue with agent behavior
         break;
       case 1:
         //If exeptional behavior, exit.
         this.exit();
   	     break;
       case 2: 
         //If exeptional behavior, send request from agent to Market Facilitator when receiving informRoundFinished.
         //Gets agent object of the market facilitator by role
         AgentAttribute receiver = getStatus().getPlayers("MrktFacilit")[0];
         
         //Prepare message body and send message to receiver using "request" label
         FunctionInstance sayContent = Ontology.buildWhichRegistrations();
         say("request", receiver, sayContent);
   	     break;
       default:
         throw new IllegalStateException("Undefined agent action.");
     }
   }
	
   /**
    * {@inheritDoc}
    */ 
   @Override
   public void receivedInformStart(AgentAttribute sender) {
     // With the selector at 0, the start notice produces no reaction here.
     int actionToDo = 0;
  
     switch(actionToDo) {
       //Choose action: default = none, 1 = exit(undelying scene), 2 = say other message
       case 0: 
         //If default, continue with agent behavior
         break;
       case 1:
         //If exeptional behavior, exit.
         this.exit();
   	     break;
       case 2: 
         //If exeptional behavior, send request from agent to Market Facilitator when receiving informStart.
         //Gets agent object of the market facilitator by role
         AgentAttribute receiver = getStatus().getPlayers("MrktFacilit")[0];
         
         //Prepare message body and send message to receiver using "request" label
         FunctionInstance sayContent = Ontology.buildWhichRegistrations();
         say("request", receiver, sayContent);
   	     break;
       default:
         throw new IllegalStateException("Undefined agent action.");
     }
   }
}
