/*
 * Moves a buyer agent through the institution's scenes and runs its part in each. Each exited
 * handler calls WaitVW.waitInterval, picks the next scene by building a WayAttribute with a scene
 * name and the Buyer role, and hands it to goAccessScenes under the "buyerMove" label. Entering
 * Auction or WaitAndInfo launches a new buyer protocol performance for that scene. With the arcs
 * fixed in the code, the path is Initial, WaitAndInfo, Auction, then Final, or back to WaitAndInfo
 * when WaitVW.isWaitVW is set. Exiting Final stops the task and ends the agent's assistance.
 */
package es.nordefen.iiia.avi.amwater.buyer;

import es.nordefen.iiia.avi.amwater.performance.AbstractBuyerAmWaterPSTask;
import es.nordefen.iiia.avi.amwater.util.WaitVW;
import es.nordefen.iiia.eide.abuilder.layers.performance.SceneData;
import es.nordefen.iiia.eide.abuilder.layers.performance.ScenePerf;
import es.nordefen.iiia.eide.ameli.content.ConversationAttribute;
import es.nordefen.iiia.eide.ameli.content.WayAttribute;

public class BuyerAmWaterPSTask extends AbstractBuyerAmWaterPSTask {


    @Override
    protected void exitedInitial(ConversationAttribute scene) {
        //
        // Apply wait if in waitVW is active
        //
        WaitVW.waitInterval(WaitVW.WAIT_TIME_AFTER_EXIT_SCENE, WaitVW.WAIT_TIME_INTERVAL);

        WayAttribute wayPattern = null;
        // Fixed at 3, so the switch always builds the WaitAndInfo pattern and a buyer leaving the
        // initial scene goes to WaitAndInfo first. Setting 1 or 2 picks Auction or Final, and any
        // other value throws.
        int arcToFollow = 3;
        switch (arcToFollow) {
            case 1:
                wayPattern = new WayAttribute();
                wayPattern.setSceneName("Auction");
                wayPattern.setRole("Buyer");
                break;
            case 2:
                wayPattern = new WayAttribute();
                wayPattern.setSceneName("Final");
                wayPattern.setRole("Buyer");
                break;
            case 3:
                wayPattern = new WayAttribute();
                wayPattern.setSceneName("WaitAndInfo");
                wayPattern.setRole("Buyer");
                break;
            default:
                throw new IllegalStateException("Undefined arc to follow.");
        }
        // wayPattern is never null here, since every case that completes assigns it and the
        // default throws.
        goAccessScenes(scene, "buyerMove", wayPattern);
    }

    @Override
    protected void enteredFinal(ConversationAttribute origin, ConversationAttribute scene) {
    }

    @Override
    protected void exitedFinal(ConversationAttribute scene) {
        // The task is shut down before the agent is told to leave; the cast requires myAgent to be
        // a BuyerAgent, as the other handlers also do.
        this.shutdown();
        ((BuyerAgent) this.myAgent).exitAssistance();
    }

    @Override
    protected void enteredAuction(ConversationAttribute origin, ConversationAttribute scene, SceneData sd) {
        //
        // Apply wait if in waitVW is active
        //
        WaitVW.waitInterval(WaitVW.WAIT_TIME_BEFORE_ENTER_SCENE * ((BuyerAgent) myAgent).numBuyer, WaitVW.WAIT_TIME_INTERVAL);
        BuyerJapaneseAuctionProtocolScenePerf buyerPerf = new BuyerJapaneseAuctionProtocolScenePerf();
        // A fresh Japanese auction performance is created on every entry and run in this scene
        // with its scene data.
        this.launch(buyerPerf, scene, sd);
    }

    @Override
    protected void exitedAuction(ConversationAttribute scene, ScenePerf perf) {
        //
        // Apply wait if in waitVW is active
        //
        WaitVW.waitInterval(WaitVW.WAIT_TIME_AFTER_EXIT_SCENE * ((BuyerAgent) myAgent).numBuyer, WaitVW.WAIT_TIME_INTERVAL);

        WayAttribute wayPattern = null;
        // After an auction the buyer heads for Final through arc 2, unless WaitVW.isWaitVW is set;
        // then arc 3 returns it to WaitAndInfo and so to another auction.
        int arcToFollow = 2;
        if (WaitVW.isWaitVW) {
            arcToFollow = 3;
        }
        switch (arcToFollow) {
            case 1:
                wayPattern = new WayAttribute();
                wayPattern.setSceneName("Auction");
                wayPattern.setRole("Buyer");
                break;
            case 2:
                wayPattern = new WayAttribute();
                wayPattern.setSceneName("Final");
                wayPattern.setRole("Buyer");
                break;
            case 3:
                wayPattern = new WayAttribute();
                wayPattern.setSceneName("WaitAndInfo");
                wayPattern.setRole("Buyer");
                break;
            default:
                throw new IllegalStateException("Undefined arc to follow.");
        }
        goAccessScenes(scene, "buyerMove", wayPattern);
    }

    @Override
    protected void enteredWaitAndInfo(ConversationAttribute origin, ConversationAttribute scene, SceneData sd) {
        //
        // Apply wait if in waitVW is active
        //
        WaitVW.waitInterval(WaitVW.WAIT_TIME_BEFORE_ENTER_SCENE * ((BuyerAgent) myAgent).numBuyer, WaitVW.WAIT_TIME_INTERVAL);
        BuyerWaitAndInfoProtocolScenePerf buyerPerf = new BuyerWaitAndInfoProtocolScenePerf();
        // Each entry to WaitAndInfo launches its own new performance, as auctions do.
        this.launch(buyerPerf, scene, sd);
    }

    @Override
    protected void exitedWaitAndInfo(ConversationAttribute scene, ScenePerf perf) {
        //
        // Apply wait if in waitVW is active
        //
        WaitVW.waitInterval(WaitVW.WAIT_TIME_AFTER_EXIT_SCENE * ((BuyerAgent) myAgent).numBuyer, WaitVW.WAIT_TIME_INTERVAL);

        WayAttribute wayPattern = null;

        // Fixed at 1, so leaving WaitAndInfo always leads to Auction.
        int arcToFollow = 1;
        switch (arcToFollow) {
            case 1:
                wayPattern = new WayAttribute();
                wayPattern.setSceneName("Auction");
                wayPattern.setRole("Buyer");
                break;
            case 2:
                wayPattern = new WayAttribute();
                wayPattern.setSceneName("Final");
                wayPattern.setRole("Buyer");
                break;
            case 3:
                wayPattern = new WayAttribute();
                wayPattern.setSceneName("WaitAndInfo");
                wayPattern.setRole("Buyer");
                break;
            default:
                throw new IllegalStateException("Undefined arc to follow.");
        }
        goAccessScenes(scene, "buyerMove", wayPattern);
    }
}
