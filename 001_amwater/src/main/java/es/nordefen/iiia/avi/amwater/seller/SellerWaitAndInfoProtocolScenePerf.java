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
 * AmWater Seller WaitAndInfo Scene.
 */
public class SellerWaitAndInfoProtocolScenePerf
        extends
        AbstractSellerWaitAndInfoProtocolScenePerf {

	@Override
	public void entered(AgentAttribute player) {
        // The base handling runs first; the extra exit rule applies only in WaitVW mode.
        super.entered(player);
		if (WaitVW.isWaitVW) {
			// Exact, case-sensitive name match. Any other player entering leaves the seller in the
			// scene.
			if (player.getName().equals("SecondLife_Sample_Trader")){
				this.exit();
			}
		}
	}

    public void launched() {
        // Action codes in this class: 0 = ignore, 1 = exit, 2 = request the registrations from the
        // first MrktFacilit player. Code 2 needs at least one such player, or the array index
        // fails.
        int actionToDo = 0;
        switch (actionToDo) {
            case 0:
                break;
            case 1:
                this.exit();
                break;
            case 2:
            	AgentAttribute receiver = 
    					this.getStatus().getPlayers("MrktFacilit")[0];
    			FunctionInstance sayContent = 
    					Ontology.buildWhichRegistrations();
    			this.say("request", receiver, sayContent);
                break;
            default:
                throw new IllegalStateException("Undefined agent action.");
        }
    }

    public void readyToSay() {
        // 0 keeps the seller silent whenever it may speak.
        int actionToDo = 0;
        switch (actionToDo) {
            case 0:
                break;
            case 1:
                this.exit();
                break;
            case 2:
            	AgentAttribute receiver = 
    					this.getStatus().getPlayers("MrktFacilit")[0];
    			FunctionInstance sayContent = 
    					Ontology.buildWhichRegistrations();
    			this.say("request", receiver, sayContent);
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
            String ACE, Long Round) {
    	// Auction openings are ignored.
    	int actionToDo = 0;
        switch (actionToDo) {
            case 0:
                break;
            case 1:
                this.exit();
                break;
            case 2:
            	AgentAttribute receiver = 
    					this.getStatus().getPlayers("MrktFacilit")[0];
    			FunctionInstance sayContent = 
    					Ontology.buildWhichRegistrations();
    			this.say("request", receiver, sayContent);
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
            String auctionNumber, Long Round) {
    	// A closed auction ends the scene for the seller except in WaitVW mode, where it stays to
    	// follow the next auctions.
    	int actionToDo = 1;
    	switch (actionToDo) {
    	case 0:
    		break;
    	case 1:
    		if (!WaitVW.isWaitVW) this.exit();
    		break;
    	case 2:
    		AgentAttribute receiver = 
    				this.getStatus().getPlayers("MrktFacilit")[0];
    		FunctionInstance sayContent = 
    				Ontology.buildWhichRegistrations();
    		this.say("request", receiver, sayContent);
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
            List<AuctionInfo> AuctionInfoSet) {
    	// Auction info is ignored.
    	int actionToDo = 0;
        switch (actionToDo) {
            case 0:
                break;
            case 1:
                this.exit();
                break;
            case 2:
            	AgentAttribute receiver = 
    					this.getStatus().getPlayers("MrktFacilit")[0];
    			FunctionInstance sayContent = 
    					Ontology.buildWhichRegistrations();
    			this.say("request", receiver, sayContent);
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
		// Scene close is ignored in WaitVW mode, matching the auction-closed rule, so the seller
		// only leaves there through entered().
		if (!WaitVW.isWaitVW) this.exit();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void receivedInformNewRegister(AgentAttribute sender,
            TWRights TWRightsSet) {
    	// New registrations are ignored.
    	int actionToDo = 0;
        switch (actionToDo) {
            case 0:
                break;
            case 1:
                this.exit();
                break;
            case 2:
            	AgentAttribute receiver = 
    					this.getStatus().getPlayers("MrktFacilit")[0];
    			FunctionInstance sayContent = 
    					Ontology.buildWhichRegistrations();
    			this.say("request", receiver, sayContent);
                break;
            default:
                throw new IllegalStateException("Undefined agent action.");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void receivedInformRoundFinished(AgentAttribute sender,
            String Auction, List<Agreement> AgreementSet) {
    	// Round results, agreements included, are ignored.
    	int actionToDo = 0;
        switch (actionToDo) {
            case 0:
                break;
            case 1:
                this.exit();
                break;
            case 2:
            	AgentAttribute receiver = 
    					this.getStatus().getPlayers("MrktFacilit")[0];
    			FunctionInstance sayContent = 
    					Ontology.buildWhichRegistrations();
    			this.say("request", receiver, sayContent);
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
    	// The start notice is ignored.
    	int actionToDo = 0;
        switch (actionToDo) {
            case 0:
                break;
            case 1:
                this.exit();
                break;
            case 2:
            	AgentAttribute receiver = 
    					this.getStatus().getPlayers("MrktFacilit")[0];
    			FunctionInstance sayContent = 
    					Ontology.buildWhichRegistrations();
    			this.say("request", receiver, sayContent);
                break;
            default:
                throw new IllegalStateException("Undefined agent action.");
        }
    }

}
