/*
 * Decodes scene messages for the basin-authority side of a Japanese auction. received first
 * branches on the message particle, inform or request. It then branches on the function name of a
 * FunctionInstance content, unpacks its positional arguments into typed values and calls one
 * abstract handler per function. Subclasses supply the handlers and never parse messages
 * themselves. Any unknown particle, any content that is not a function and any unknown function
 * name throws IllegalArgumentException. A new message kind therefore needs both a branch here and
 * a new abstract method.
 */
package es.nordefen.iiia.avi.amwater.performance;

import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.DataTypeInstance;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

import java.util.List;

/**
 * Each BasinAuth Scene must have a Performer associated with it.
 */
public abstract class AbstractBasinAuthJapaneseAuctionProtocolScenePerf extends AbstractJapaneseAuctionProtocolScenePerf {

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
        // A null message is rejected before any getter is called on it.
        if (message == null)
            throw new IllegalArgumentException("Unexpected 'null' message");

        // The sender is passed unchanged as the first argument to every handler.
        AgentAttribute sender = message.getSender();
        String particle = message.getParticle();
        Object content = message.getContent();

        //
        // inform
        //
        if ("inform".equals(particle)) {

            // A non-function content, or a null one, fails this instanceof check and reaches the
            // error branch below.
            if (content instanceof FunctionInstance) {
                FunctionInstance function = (FunctionInstance) content;
                String functionName = function.getName();
                //
                // bid
                //
                if ("bid".equals(functionName)) {
                    // bid, close, endRound, start and withdraw carry no arguments that are read
                    // here, only the sender.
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
                    // Rights may arrive already as TWRights or as a generic DataTypeInstance,
                    // which is wrapped through the TWRights constructor, so the handler always
                    // gets TWRights. Any other type fails the cast with ClassCastException.
                    Object obj = function.getArgument(0);
                    TWRights rights = null;
                    if (obj instanceof TWRights)
                        rights = (TWRights) obj;
                    else
                        rights = new TWRights((DataTypeInstance) obj);
                    // Arguments are positional: rights at 0, price at 1, round at 2. Arguments
                    // (rights, 12.5, 3L) become receivedInformNewIteration(sender, rights, 12.5,
                    // 3). A price sent as Integer, or a round sent as Integer, fails the cast
                    // instead of converting.
                    Double price = (Double) function.getArgument(1);
                    Long round = (Long) function.getArgument(2);
                    receivedInformNewIteration(sender, rights, price, round);
                }
                //
                // offer
                //
                else if ("offer".equals(functionName)) {
                    // offer carries only the price, at index 0.
                    Double price = (Double) function.getArgument(0);
                    receivedInformOffer(sender, price);
                }
                //
                // pauseRound
                //
                else if ("pauseRound".equals(functionName)) {
                    // The pause reason is cast straight to String, and other types throw
                    // ClassCastException.
                    String reason = (String) function.getArgument(0);
                    receivedInformPauseRound(sender, reason);
                } 
                //
                // selectWinner
                //
                else if ("selectWinner".equals(functionName)) {
                    // This cast is unchecked: the element type is not verified here, so a
                    // non-String element fails only when a handler reads it as a String.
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
                    // Normalises rights the same way as newIteration, so both handlers receive
                    // TWRights.
                    Object obj = function.getArgument(0);
                    TWRights rights = null;
                    if (obj instanceof TWRights)
                        rights = (TWRights) obj;
                    else
                        rights = new TWRights((DataTypeInstance) obj);
                    Double price = (Double) function.getArgument(1);
                    Long round = (Long) function.getArgument(2);
                    // startRound uses the newIteration layout plus a limit at index 3: (rights,
                    // price, round, limit).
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
                    // Reached when the particle and the content type are valid but the function
                    // name is not one of the ten handled names.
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
        // request
        //
        else if ("request".equals(particle)) {

            // Under request, only the quantity function is accepted.
            if (content instanceof FunctionInstance) {
                FunctionInstance function = (FunctionInstance) content;
                String functionName = function.getName();
                //
                // quantity
                //
                if ("quantity".equals(functionName)) {
                    // The demand may arrive as TWRDemand or as a DataTypeInstance, which is
                    // wrapped into TWRDemand.
                    Object obj = function.getArgument(0);
                    TWRDemand qty = null;
                    if (obj instanceof TWRDemand)
                        qty = (TWRDemand) obj;
                    else
                        qty = new TWRDemand((DataTypeInstance) obj);
                    receivedRequestQuantity(sender, qty);
                }
                // 
                // ERROR
                //
                else {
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
            // Reached for any particle other than inform or request. A null particle also lands
            // here, because equals against null is false.
            throw new IllegalArgumentException("Unexpected message particle "
                    + "'" + message + "'.");
        } 
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    public abstract void receivedInformBid(AgentAttribute sender);
    
    public abstract void receivedInformClose(AgentAttribute sender);
    
    public abstract void receivedInformEndRound(AgentAttribute sender);
    
    /**
     * Receives rights already normalised to TWRights, with price and round unboxed neither here
     * nor in received.
     */
    public abstract void receivedInformNewIteration(AgentAttribute sender, TWRights rights, Double price, Long round);

    public abstract void receivedInformOffer(AgentAttribute sender, Double offerPrice);
    
    public abstract void receivedInformPauseRound(AgentAttribute sender, String reason);
    
    public abstract void receivedInformSelectWinner(AgentAttribute sender, List<String> winners);
    
    public abstract void receivedInformStart(AgentAttribute sender);
    
    /**
     * limit is the fourth positional argument of startRound.
     */
    public abstract void receivedInformStartRound(AgentAttribute sender, TWRights rights, Double price, Long round, Double limit);
    
    public abstract void receivedInformWithdraw(AgentAttribute sender);
    
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    
    public abstract void receivedRequestQuantity(AgentAttribute sender, TWRDemand qty);
}
