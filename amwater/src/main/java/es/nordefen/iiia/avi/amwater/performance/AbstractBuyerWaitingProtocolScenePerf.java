/*
 * Decodes the inform messages a buyer receives in the Waiting scene and calls one abstract handler
 * for each function: auctionOpened, auctionsInfo, close and start. received accepts only the
 * inform particle with FunctionInstance content. Every other particle, content or function name
 * throws IllegalArgumentException.
 */
package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

import java.util.List;

/**
 * Each Buyer Scene must have a Performer associated with it.
 */
public abstract class AbstractBuyerWaitingProtocolScenePerf extends AbstractWaitingProtocolScenePerf {

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    /**
     * Dispatches a received scene message to the matching handler.
     * 
     * @param message the received message.
     */
    @Override
    public void received(SceneMessage message) {
        // A null message is rejected before use.
        if (message == null)
            throw new IllegalArgumentException("Unexpected 'null' message");

        AgentAttribute sender = message.getSender();
        String particle = message.getParticle();
        Object content = message.getContent();

        //
        // inform
        //
        if ("inform".equals(particle)) {

            if (content instanceof FunctionInstance) {
                FunctionInstance function = (FunctionInstance) content;
                String functionName = function.getName();
                //
                // auctionOpened
                //
                if ("auctionOpened".equals(functionName)) {
                    // Here auctionOpened carries only a Long auction id at index 0. The WaitAndInfo
                    // variant puts the scene name there instead.
                    Long auctionId = (Long) function.getArgument(0);
                    receivedInformAuctionOpened(sender, auctionId);
                } 
                //
                // auctionsInfo
                //
                else if ("auctionsInfo".equals(functionName)) {
                    // The auctions list is passed with a wildcard type, and its elements are not
                    // inspected or converted here.
                    List<?> list = (List<?>) function.getArgument(0);
                    receivedInformAuctionsInfo(sender, list);
                }
                //
                // close
                //
                else if ("close".equals(functionName)) {
                    receivedInformClose(sender);
                }
                //
                // start
                //
                else if ("start".equals(functionName)) {
                    receivedInformStart(sender);
                }
                // 
                // ERROR
                //
                else {
                    // Only the four listed function names are accepted.
                    throw new IllegalArgumentException("Unexpected message content "
                        + "function '" + message + "'.");
                }
            } 
            // 
            // ERROR
            //
            else {
                throw new IllegalArgumentException("Unexpected message content "
                        + "'" + message + "'.");
            } 
        }
        // 
        // ERROR
        //
        else {
            // Any particle other than inform, including null, throws here.
            throw new IllegalArgumentException("Unexpected message particle "
                    + "'" + message + "'.");
        } 
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    public abstract void receivedInformAuctionOpened(AgentAttribute sender, Long auctionId);
    
    public abstract void receivedInformAuctionsInfo(AgentAttribute sender, List<?> list);
    
    public abstract void receivedInformClose(AgentAttribute sender);
    
    public abstract void receivedInformStart(AgentAttribute sender);
}
