/*
 * Performs the seller's part of the registration scene. In state W0 it takes a pending register
 * from the SellerAgent and, when the configured price was not a number, fills in the price from a
 * price service. It then sends a register request to the first MrktFacilit player. An agree or
 * failure reply about the register, a close notice or a plain agree makes the seller exit, which
 * hands control back to SellerAmWaterPSTask.exitedRegistration. The START state only checks that a
 * MrktFacilit is present.
 */
package es.nordefen.iiia.avi.amwater.seller;

import es.nordefen.iiia.avi.amwater.performance.AbstractSellerRegistrationProtocolScenePerf;
import es.nordefen.iiia.avi.amwater.performance.Ontology;
import es.nordefen.iiia.avi.amwater.performance.TWRRegister;
import es.nordefen.iiia.avi.amwater.util.WaitVW;
import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * AmWater Seller Registration Scene.
 */
public class SellerRegistrationProtocolScenePerf
                extends AbstractSellerRegistrationProtocolScenePerf {

	public void launched() {
		// Sellers act in a staggered order: the delay grows by WAIT_TIME_ACTION_INCREMENT_SELLER
		// per seller number, so seller 2 waits the base time plus twice the increment.
		WaitVW.waitInterval(WaitVW.WAIT_TIME_BEFORE_ACTION_SELLER
				+ ((SellerAgent)myAgent).numSeller *
				WaitVW.WAIT_TIME_ACTION_INCREMENT_SELLER,
				WaitVW.WAIT_TIME_INTERVAL);

		String currentState = getStatus().getState();
		// In START nothing is sent and the method returns after the quorum check; any state other
		// than START or W0 is rejected.
		if("START".equals(currentState)) {
			if (this.hasQuorum()) {
				this.sceneStarted();
			}
			return;
		} else if ("W0".equals(currentState)) {
			nextRegister();
		} else {
			throw new IllegalStateException("The agent has entered in an "
					+ "unexpected state.");
		}
	}
	
	private boolean nextRegister(){		
		AgentAttribute receiver = 
				this.getStatus().getPlayers("MrktFacilit")[0];
		// In wait mode the first register is only read and stays queued for later rounds;
		// otherwise nextTwrr takes it off the list.
		TWRRegister tWRRegisterToSay = 
				((SellerAgent)myAgent).getTwrrList().get(0);
		if (!WaitVW.isWaitVW)
			tWRRegisterToSay = ((SellerAgent)myAgent).nextTwrr();
		if (tWRRegisterToSay!=null){
			
			//Ask to services federation for price
			if (tWRRegisterToSay.getPrice() == -1){
				// A price of -1 means the price parameter did not parse. Its comma-separated parts
				// are then used: the first goes to sayRequest as the target and the rest as its
				// parameters, so "s,x,y" sends a request to s with [x, y].
				List<String> parToSay = new ArrayList<String>();
				for (int i=1;
						i<((SellerAgent)myAgent).paramInfoPriceService.length;
						i++){
					parToSay.add(
							((SellerAgent)myAgent).paramInfoPriceService[i]);
				}
				
				((SellerAgent)myAgent).sayRequest(
						((SellerAgent)myAgent).paramInfoPriceService[0],
						parToSay);
				// The price is parsed from the first entry of valuesResp once sayRequest returns
				// and is stored on the register, so a later round with the same register skips the
				// service.
				tWRRegisterToSay.setPrice(
						Double.parseDouble(
								((SellerAgent)myAgent).valuesResp.get(0)));
			}
			
			//Ask to auction house to register the resource
			FunctionInstance sayContent = 
					Ontology.buildRegister(
							tWRRegisterToSay.getTwr().getQuantity(),
							tWRRegisterToSay.getTwr().getWr().getId(),
							tWRRegisterToSay.getTwr().getWr().getA().getId(),
							tWRRegisterToSay.getPrice());
			// Retry until say succeeds; outside W0 the seller waits the same staggered delay
			// before checking the state again.
			boolean messageSaid = false;
			while (!messageSaid) {//Say just when available
				String currentState = getStatus().getState();
				if ("W0".equals(currentState)) {
					messageSaid = this.say("request", receiver, sayContent);
				} else {
					WaitVW.waitInterval(WaitVW.WAIT_TIME_BEFORE_ACTION_SELLER
							+ ((SellerAgent)myAgent).numSeller *
							WaitVW.WAIT_TIME_ACTION_INCREMENT_SELLER,
							WaitVW.WAIT_TIME_INTERVAL);
				}
			}
			return true;
		}
		return false;
	}
	
    /**
     * Checks if the quorum has been reached.
     * @return true, if the quorum has been reached; otherwise, false.
     */
    protected boolean hasQuorum() {
        // Quorum needs only one MrktFacilit player, the one nextRegister sends its request to.
        if (this.getStatus().getPlayers("MrktFacilit").length >= 1) {
            return true;
        }
        return false;
    }

    /**
     * Action that must be performed when the scene has started and it
     * does not need to wait for more players.
     */
    protected void sceneStarted() {
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void entered(AgentAttribute player) {
		// A player joining during START repeats the quorum check made in launched.
		String currentState = getStatus().getState();
		if("START".equals(currentState)) {
	        if (this.hasQuorum()) {
    	        this.sceneStarted();
	        }
		}
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void receivedAgreeTWRRegister(AgentAttribute sender,
            String reply) {
        // Either answer to the register request ends this seller's part in the scene.
        this.exit();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void receivedFailureTWRRegister(AgentAttribute sender,
            String reply) {
        this.exit();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void receivedInformClose(AgentAttribute sender) {
        this.exit();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void receivedInformStart(AgentAttribute sender) {
        // actionToDo is fixed at 0, so a start notice is ignored; a value of 1 would make the
        // seller leave the scene.
        int actionToDo = 0;
        switch (actionToDo) {
            case 0:
                break;
            case 1:
                this.exit();
                break;
            case 2:
                break;
            default:
                throw new IllegalStateException("Undefined agent action.");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void receivedAgree(AgentAttribute sender) {
        // A plain agree also ends the scene, while a plain failure (below) is ignored and leaves
        // the seller in it.
        this.exit();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void receivedFailure(AgentAttribute sender) {
    }

}
