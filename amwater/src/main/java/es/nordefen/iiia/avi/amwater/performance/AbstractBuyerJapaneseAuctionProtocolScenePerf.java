/*
 * Decodes inform messages for the buyer side of a Japanese auction. received checks the particle
 * and then the function name of the FunctionInstance content, extracts positional arguments with
 * casts, and calls the matching abstract handler. Compared with the basin-authority performer, it
 * adds agreement and accepts no request messages. A wrong particle, a non-function content or an
 * unknown name throws IllegalArgumentException.
 */
package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.DataTypeInstance;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

import java.util.List;

/**
 * Each Buyer Scene must have a Performer associated with it.
 */
public abstract class AbstractBuyerJapaneseAuctionProtocolScenePerf extends AbstractJapaneseAuctionProtocolScenePerf {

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
        // A null message is rejected before anything is read from it.
        if (message == null)
            throw new IllegalArgumentException("Unexpected 'null' message");

        AgentAttribute sender = message.getSender();
        String particle = message.getParticle();
        Object content = message.getContent();

        //
        // inform
        //
        if ("inform".equals(particle)) {

            // Content must be a FunctionInstance, and null content falls to the error branch.
            if (content instanceof FunctionInstance) {
                FunctionInstance function = (FunctionInstance) content;
                String functionName = function.getName();
                //
                // agreement
                //
                if ("agreement".equals(functionName)) {
                    // The agreements list is passed on with a wildcard type, and its elements are
                    // not inspected here.
                    List<?> agreements = (List<?>) function.getArgument(0);
                    receivedInformAgreement(sender, agreements);
                }
                //
                // bid
                //
                else if ("bid".equals(functionName)) {
                    receivedInformBid(sender);
                }
                //
                // close
                //
                else if ("close".equals(functionName)) {
                    receivedInformClose(sender);
                }
                //
                // endRound
                //
                else if ("endRound".equals(functionName)) {
                    receivedInformEndRound(sender);
                }
                //
                // newIteration
                //
                else if ("newIteration".equals(functionName)) {
                    // Rights arriving as DataTypeInstance are wrapped into TWRights, and TWRights
                    // instances are passed as they are.
                    Object obj = function.getArgument(0);
                    TWRights rights = null;
                    if (obj instanceof TWRights)
                        rights = (TWRights) obj;
                    else
                        rights = new TWRights((DataTypeInstance) obj);
                    // Same layout as in the basin-authority performer: price at 1 and round at 2,
                    // both cast without numeric conversion.
                    Double price = (Double) function.getArgument(1);
                    Long round = (Long) function.getArgument(2);
                    receivedInformNewIteration(sender, rights, price, round);
                }
                //
                // offer
                //
                else if ("offer".equals(functionName)) {
                    // offer reads only the price, at index 0.
                    Double price = (Double) function.getArgument(0);
                    receivedInformOffer(sender, price);
                }
                //
                // pauseRound
                //
                else if ("pauseRound".equals(functionName)) {
                    String reason = (String) function.getArgument(0);
                    receivedInformPauseRound(sender, reason);
                } 
                //
                // selectWinner
                //
                else if ("selectWinner".equals(functionName)) {
                    // The cast is unchecked, so non-String elements surface only when a handler
                    // uses them.
                    List<String> winners = (List<String>) function.getArgument(0);
                    receivedInformSelectWinner(sender, winners);
                } 
                //
                // start
                //
                else if ("start".equals(functionName)) {
                    receivedInformStart(sender);
                } 
                //
                // startRound
                //
                else if ("startRound".equals(functionName)) {
                    // Normalises rights before reading price, round and limit at indexes 1, 2 and
                    // 3.
                    Object obj = function.getArgument(0);
                    TWRights rights = null;
                    if (obj instanceof TWRights)
                        rights = (TWRights) obj;
                    else
                        rights = new TWRights((DataTypeInstance) obj);
                    Double price = (Double) function.getArgument(1);
                    Long round = (Long) function.getArgument(2);
                    Double limit = (Double) function.getArgument(3);
                    receivedInformStartRound(sender, rights, price, round,limit);
                } 
                //
                // withdraw
                //
                else if ("withdraw".equals(functionName)) {
                    receivedInformWithdraw(sender);
                }
                // 
                // ERROR
                //
                else {
                    // The function content was valid but its name matched none of the eleven
                    // branches.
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
            // Only inform is accepted, so a request message, which the basin-authority performer
            // handles, throws here.
            throw new IllegalArgumentException("Unexpected message particle "
                    + "'" + message + "'.");
        } 
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    public abstract void receivedInformAgreement(AgentAttribute sender, List<?> agreements);
    
    public abstract void receivedInformBid(AgentAttribute sender);
    
    public abstract void receivedInformClose(AgentAttribute sender);
    
    public abstract void receivedInformEndRound(AgentAttribute sender);
    
    public abstract void receivedInformNewIteration(AgentAttribute sender, TWRights rights, Double price, Long round);

    public abstract void receivedInformOffer(AgentAttribute sender, Double offerPrice);
    
    public abstract void receivedInformPauseRound(AgentAttribute sender, String reason);
    
    public abstract void receivedInformSelectWinner(AgentAttribute sender, List<String> winners);
    
    public abstract void receivedInformStart(AgentAttribute sender);
    
    public abstract void receivedInformStartRound(AgentAttribute sender, TWRights rights, Double price, Long round, Double limit);
    
    public abstract void receivedInformWithdraw(AgentAttribute sender);
}
