/*
 * Animated dice cup that shakes one or two dice and then lets them drift to landing spots inside
 * the cup. initPos sets the base position, init stores the target faces, and start must follow
 * init because it copies those targets into the shown faces and arms the timer. update then
 * advances a timer-driven shake phase followed by a settle phase, draw queues the cup plus either
 * the shaking pose or the landed dice, and complete reports when shaking has ended. Dice positions
 * are relative to the base, and draw only queues blobs when the cup's rectangle is dirty.
 * xmlSerialise passes all state through an XML node under fixed keys.
 */
package com.drarolix.gamecore;

import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.boardgames.AppDefines;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;

/**
 * 
 * Cup shaker graphic that shakes and lands one or two dice
 *
 */

public class CAppGameCoreShaker extends CAWFObject
{
  // state data
  private CAppApplication m_pApp;
  private CAWFForm        m_pForm;
  
  private boolean         m_twoDice;
  private boolean         m_redDice;
  private boolean         m_dots;
  
  private int             m_baseX, m_baseY;       // where the shaker is placed
  /**
   * Phase flags: running while the cup shakes; when the timer runs out, running clears and
   * doneShaking and done are both set together.
   */
  private boolean         m_running;
  private boolean         m_doneShaking;
  private boolean         m_done;
  /**
   * Starts at CORESHAKER_RUNTIME and drops by getDeltaTicks(1,10) on every update while running;
   * it also drives the shake offsets and the clink timing.
   */
  private int             m_animTimer;
  /**
   * Tick of the last pose change; update only takes a new pose once more than
   * CORESHAKER_FRAMETIME_MIN ticks have passed since it.
   */
  private int             m_lastFrameTime;
  private int             m_offsetX, m_offsetY;   // offsets from base when shaking dice
  /**
   * Shake pose added to the cup blob index in draw; update wraps it modulo CORESHAKER_SHAKEFRAMES
   * when forcing a change.
   */
  private int             m_animFrame;
  /**
   * Per-die landing state; posX and posY are relative to the base position and are where draw
   * places the landed die.
   */
  class CoreShakerDieType
  {
    int landPos;    // location for landing
    /**
     * start sets this to CORESHAKER_LANDWAIT; each settle step drifts the die weighted by its
     * current value and then decrements it, and a die at 0 is skipped.
     */
    int landed;     // landing countdown
    int value;      // current die face
    int targetValue;// value to end on
    int posX,posY;
    /**
     * Either 49 or 50: the die body blob drawn, and the blob whose size getLandX and getLandY use.
     */
    int landFrame;
    /**
     * Blob for face 1 of this die's set; face n is drawn from landNumbers + n - 1.
     */
    int landNumbers;
  };
  /**
   * Always two entries; the second is only settled and drawn when m_twoDice is set.
   */
  CoreShakerDieType[]     m_dice;
  
  public static final int CORESHAKER_RUNTIME = 100;  // in decisecs
  public static final int CORESHAKER_RUNTIME_NOSHAKE = 25;  // in decisecs
  public static final int CORESHAKER_FRAMETIME_MIN = 4;
  public static final int CORESHAKER_LANDWAIT = 4;
  public static final int CORESHAKER_SHAKEFRAMES = 8;

  public CAppGameCoreShaker()
  {
    m_pApp = (CAppApplication)getApplication();
    m_pForm = (CAWFForm)getParent(1002);
    setObjectName("objCrShk");
    // Both dice exist from construction, so xmlSerialise and draw can index them before init runs.
    m_dice = new CoreShakerDieType[2];
    m_dice[0] = new CoreShakerDieType();
    m_dice[1] = new CoreShakerDieType();
  }
  
  /**
   * Every dirty rectangle and queued blob in this class is offset from this base.
   */
  AWStatusType initPos(int a_posX, int a_posY)
  {
    m_baseX = a_posX;
    m_baseY = a_posY;
   
    return AWStatusType.AWSTATUS_OK;
  }
  
  /**
   * Resets all phase flags and leaves landed at 0, so update does nothing until start; the landing
   * spots chosen here are picked again by start.
   */
  public AWStatusType init(boolean a_twoDice, boolean a_dots, boolean a_redDice,
                               int a_value1, int a_value2)
  {
    m_twoDice = a_twoDice;
    m_redDice = a_redDice;
    m_dots = a_dots;
    m_dice[0] = new CoreShakerDieType();
    m_dice[1] = new CoreShakerDieType();
    m_running = false;    // send update
    m_doneShaking = false;
    m_done = false;
    m_animTimer = 0;
    m_lastFrameTime = 0;
    m_offsetX = 0;
    m_offsetY = 0;
  
    m_animFrame = 0;

    int landBlob;
    
    if(m_dots)
      landBlob = 63;                  // index of dice with dots as set
    else
      landBlob = 51;                  // index of dice with digits as set

    
    // Set up which positions we choose to land in; the two dice never share a position

    
    m_dice[0].landPos = CAWFTools.random(4);
    // e.g. if both dice draw 2, die 1 is moved on to 3.
    m_dice[1].landPos = CAWFTools.random(3);
    if (m_dice[1].landPos == m_dice[0].landPos)
    {
      m_dice[1].landPos++;
      m_dice[1].landPos %= 4;
    }
    
    // dice 1

    {
      
      // landOffset picks one of two landing sets: e.g. with dots and landOffset 1, landFrame is 50
      // and landNumbers is 63 + 6 = 69, so face 3 is blob 71.
      int landOffset = CAWFTools.random( 2 );
      m_dice[0].landed = 0;
      // Until start copies targetValue over it, draw shows this random face at the init landing
      // spot whenever the cup area is dirty.
      m_dice[0].value = CAWFTools.random(6) + 1;
      m_dice[0].targetValue = a_value1;
      m_dice[0].landFrame = 49 + landOffset;    // frames in shaker group
      m_dice[0].landNumbers = landBlob + 6*landOffset; 

      // Calculate target position
      m_dice[0].posX = getLandX(m_dice[0].landPos,m_dice[0].landFrame);
      m_dice[0].posY = getLandY(m_dice[0].landPos,m_dice[0].landFrame);
     
    } 
   
    // dice 2

    {
      int landOffset = CAWFTools.random( 2 );
      m_dice[1].landed = 0;
      m_dice[1].value = CAWFTools.random(6) + 1;
      m_dice[1].targetValue = a_value2;
      m_dice[1].landFrame = 49 + landOffset; 
      m_dice[1].landNumbers = landBlob + 6*landOffset; 
      // Calculate target position
      m_dice[1].posX = getLandX(m_dice[1].landPos,m_dice[1].landFrame);
      m_dice[1].posY = getLandY(m_dice[1].landPos,m_dice[1].landFrame);
    } 

    return AWStatusType.AWSTATUS_OK;
  }
  
  /**
   * Picks fresh landing spots and sets, arms the timer and each die's landing countdown, plays a
   * clink and marks the cup area dirty.
   */
  AWStatusType start()
  {
    // start the dice shaking
    int width = m_pApp.m_graphics.getBlobWidth(32);
    int height = m_pApp.m_graphics.getBlobHeight(32);
    
    int landBlob;
    
    if(m_dots)
      landBlob = 63;                  // index of dice with dots as set
    else
      landBlob = 51;                  // index of dice with digits as set
  
    m_dice[0].landPos = CAWFTools.random(4);
    m_dice[1].landPos = CAWFTools.random(3);
    if (m_dice[1].landPos == m_dice[0].landPos)
    {
      m_dice[1].landPos++;
      m_dice[1].landPos %= 4;
    }
   
    m_running = true;
    m_doneShaking = false;
    m_done = false;
    m_animTimer = CORESHAKER_RUNTIME;
    m_lastFrameTime = m_pApp.m_metrics.getTicks();
    m_animFrame = CAWFTools.random(8); // Tweaked for CORESHAKER_SHAKEFRAMES
      
    // dice 1
    {
      int landOffset = CAWFTools.random( 2 );
      m_dice[0].landed = CORESHAKER_LANDWAIT;
      // The face shown after landing is fixed here to the target passed to init; the shaking pose
      // does not use it.
      m_dice[0].value = m_dice[0].targetValue;
      m_dice[0].landFrame = 49 + landOffset;
      m_dice[0].landNumbers = landBlob + 6*landOffset; 
      // Calculate target position
      m_dice[0].posX = getLandX(m_dice[0].landPos,m_dice[0].landFrame);

      m_dice[0].posY = getLandY(m_dice[0].landPos,m_dice[0].landFrame);
    } 
       
    // dice 2
    {
      // When two dice are landing in the same spot, when one lands, the
      // other continues to keep shaking and drifting about, even hitting
      // the first dice.

      int landOffset = CAWFTools.random( 2 );
      m_dice[1].landed = CORESHAKER_LANDWAIT;
      m_dice[1].value = m_dice[1].targetValue;
      m_dice[1].landFrame = 49 + landOffset;
      m_dice[1].landNumbers = landBlob + 6*landOffset;  
      // Calculate target position
      m_dice[1].posX = getLandX(m_dice[1].landPos,m_dice[1].landFrame);
      m_dice[1].posY = getLandY(m_dice[1].landPos,m_dice[1].landFrame);
    }

    m_pApp.m_audio.playSound(CAWFTools.random(5) + 4014);
    // Marking the cup area dirty is what lets draw queue anything on its next pass.
    m_pApp.m_graphics.setRectDirty(m_baseX + m_offsetX, m_baseY + m_offsetY, width, height);
    return AWStatusType.AWSTATUS_OK;
  }
  
  /**
   * While running, the timer counts down and, on frames gated by CORESHAKER_FRAMETIME_MIN, pose
   * and offsets change; after shaking, each die still counting down drifts on the same tick gate.
   */
  public void update()
  {
    if (m_running)
    {
      int newTick = m_pApp.m_metrics.getTicks();

      // The timer drops on every call, but its end is only acted on in the gated block below, on
      // the first gated frame after it reaches 0.
      m_animTimer -= m_pApp.m_metrics.getDeltaTicks(1,10);
      if ((newTick - m_lastFrameTime) > CORESHAKER_FRAMETIME_MIN )
      {
        int width = m_pApp.m_graphics.getBlobWidth(32);
        int height = m_pApp.m_graphics.getBlobHeight(32);
         
        int oldFrame = m_animFrame;
        
        // Mark old position dirty
        m_pApp.m_graphics.setRectDirty(m_baseX + m_offsetX, m_baseY + m_offsetY, width, height);

        m_lastFrameTime = newTick;

        m_animFrame = CAWFTools.random(CORESHAKER_SHAKEFRAMES);
        // Force pose change
        if (m_animFrame == oldFrame)
        {
          m_animFrame++;
          m_animFrame %= CORESHAKER_SHAKEFRAMES;
        }
        
        // e.g. at timer 100 both offsets are 25 modulo SHAKERCUP_RANDOM_SHIFT; once the timer
        // falls to CORESHAKER_RUNTIME_NOSHAKE or below they stop changing and the cup keeps its
        // last offset while settling.
        if (m_animTimer > CORESHAKER_RUNTIME_NOSHAKE ) // Get shakes in before last few frames
        {
          m_offsetX = (m_animTimer / 4) % SoftConstants.SHAKERCUP_RANDOM_SHIFT;
          m_offsetY = (m_animTimer / 4) % SoftConstants.SHAKERCUP_RANDOM_SHIFT;
          
          // Do we wanna clink some sounds here?
          if ((m_animTimer % 10) > 5)
          {
            m_pApp.m_audio.playSound(CAWFTools.random(5) + 4014);
          }
        }
        
        // landed still holds CORESHAKER_LANDWAIT from start here, so the settle branch takes over
        // on later calls.
        if ( m_animTimer <= 0 )
        {
          // We're at the end of the shaking, time to have shaker finish settling just now
          m_doneShaking = true;
          m_done = true;
          m_running = false;
          m_animTimer = 0;
          m_pApp.m_audio.playSound(CAWFTools.random(2) + 4019);
        }
        // Mark to new position...
        m_pApp.m_graphics.setRectDirty(m_baseX + m_offsetX, m_baseY + m_offsetY, width, height);
      }
      m_pApp.resetFrameCounter();
    }
    else if (m_doneShaking)
    {
      // Settle shaker onto dice
      int newTick = m_pApp.m_metrics.getTicks();
      m_pApp.resetFrameCounter();
      if ((newTick - m_lastFrameTime)  > CORESHAKER_FRAMETIME_MIN )
      {

        int width = m_pApp.m_graphics.getBlobWidth(32);
        int height = m_pApp.m_graphics.getBlobHeight(32);
        
        // Move any die closer to the final position.
        int lastDie = m_twoDice ? 2 : 1;

        m_lastFrameTime = newTick;

        int virtualShakerX = 0;
        int virtualShakerY = 0;
        // Calculate final positional delta
        for (int die = 0; die < lastDie; die++)
        {
          if (m_dice[die].landed == 0)
            continue;
          // Half of SHAKERCUP_LAND_HEIGHT serves as the cup radius on both axes and as the drift
          // divisor.
          int virtualCupRadius = SoftConstants.SHAKERCUP_LAND_HEIGHT/2;
          // The pull runs from the die to the cup centre: cup offset plus landing area offset plus
          // radius, minus the die position.
          virtualShakerX = - ( m_dice[die].posX - (m_offsetX + SoftConstants.SHAKERCUP_LAND_OFFSETX + virtualCupRadius ) );
          virtualShakerY = - ( m_dice[die].posY - (m_offsetY + SoftConstants.SHAKERCUP_LAND_OFFSETY + virtualCupRadius ) );
          
          // Check for potential collision with other die
          if (m_twoDice)
          {
            int otherDie;
            if (die == 0) otherDie = 1;
            else otherDie = 0;
            int dx = m_dice[die].posX - m_dice[otherDie].posX;
            int dy = m_dice[die].posY - m_dice[otherDie].posY;

            // Pushes away from the other die more as they get closer, e.g. radius 20 and dx -4
            // give -(16*5/8) = -10; once the gap on an axis exceeds the radius, the term changes
            // sign and pulls toward it.
            int collideWallX = virtualCupRadius - AppDefines.AWAbs(dx);
            collideWallX = collideWallX*5/8;
            if (dx < 0) collideWallX = -collideWallX;
            virtualShakerX += collideWallX;

            int collideWallY = virtualCupRadius - AppDefines.AWAbs(dy);
            collideWallY = collideWallY*5/8;
            if (dy < 0) collideWallY = -collideWallY;
            virtualShakerY += collideWallY;
          }
          
          // Mark from old position to likely new spot
          m_pApp.m_graphics.setRectDirty(m_baseX + m_offsetX, m_baseY + m_offsetY, width, height);

          // Drift the die towards its resting place
          
          m_dice[die].posX += ( SoftConstants.SHAKERCUP_DRIFT * virtualShakerX * m_dice[die].landed / virtualCupRadius  );
          m_dice[die].posY += ( SoftConstants.SHAKERCUP_DRIFT * virtualShakerY * m_dice[die].landed / virtualCupRadius );
          
          // Count down the landing
          m_dice[die].landed--;
        }

      }
    }
  }

  /**
   * Queues nothing unless the cup rectangle at its current offset is dirty; cup blob 32 is always
   * queued before the pose or the dice.
   */
  public void draw()
  {
    int width = m_pApp.m_graphics.getBlobWidth(32);
    int height = m_pApp.m_graphics.getBlobHeight(32);

    // Red dice use blob indexes 42 higher for the shaking pose, the die body and the face alike.
    int diceFrameAdj = m_redDice?42:0;
 
    if ( m_pApp.m_graphics.isRectDirty(m_baseX + m_offsetX, m_baseY + m_offsetY, width, height) )
    {
      CAWFGraphics pGfx = m_pApp.m_graphics;

      pGfx.queueBlob(32, m_baseX+ m_offsetX, m_baseY+ m_offsetY,0,255);
      if (m_running)
      {
        // e.g. two red dice at pose 5 give 33 + 5 + 42 = 80.
        int cupBlob = m_twoDice?33:41;
        // Animate die shaking in cup
        pGfx.queueBlob(cupBlob + m_animFrame + diceFrameAdj, m_baseX + m_offsetX + SoftConstants.SHAKERCUP_ROLL_OFFSETX,
            m_baseY + m_offsetY + SoftConstants.SHAKERCUP_ROLL_OFFSETY,0,255);
      }
      else
      {
        // Not running covers the time before start, the settle phase and after it; each die is
        // queued as its body, then its face, at base plus its own position.
        int lastDie = m_twoDice?2:1;
        for (int die = 0; die < lastDie; die++)
        {
          pGfx.queueBlob(m_dice[die].landFrame + diceFrameAdj, m_baseX + m_dice[die].posX, m_baseY + m_dice[die].posY,0,255);
          pGfx.queueBlob(m_dice[die].landNumbers + m_dice[die].value - 1 + diceFrameAdj, m_baseX + m_dice[die].posX, m_baseY + m_dice[die].posY,0,255);
        }
      }
    }
  }
  
  /**
   * Spot 1 hugs the right edge and spot 3 the left, each moved inward by a random amount, while
   * spots 0 and 2 centre the die and shift it either way; with getLandY this makes spot 0 top
   * centre, 1 right middle, 2 bottom centre and 3 left middle.
   */
  int getLandX(int a_landPos, int a_blobId)
  {
    int x = SoftConstants.SHAKERCUP_LAND_OFFSETX;
    int addOffset = CAWFTools.random(SoftConstants.SHAKERCUP_RANDOM);
    
    switch ( a_landPos )
    {
      case 1:
      {
        // Right
        x += ((SoftConstants.SHAKERCUP_LAND_WIDTH - m_pApp.m_graphics.getBlobWidth(a_blobId))-addOffset);
        break;
      }
      case 3:
      {
        // Left
        x += addOffset;
        break;
      }
      default:
      {
        // Centred horizontally with a random shift
        x += (SoftConstants.SHAKERCUP_LAND_WIDTH -  m_pApp.m_graphics.getBlobWidth(a_blobId))/2;
        x += ((CAWFTools.random(2)==0) ? addOffset : -addOffset);
        break;
      }
    }
    return x;
  }

  /**
   * Same scheme on the y axis: spot 0 at the top, spot 2 at the bottom, spots 1 and 3 centred with
   * a random shift either way, using the height of the blob in a_blobId.
   */
  int getLandY(int a_landPos, int a_blobId)
  {
    int y = SoftConstants.SHAKERCUP_LAND_OFFSETY;
    
    int addOffset = CAWFTools.random(SoftConstants.SHAKERCUP_RANDOM);
    
    switch ( a_landPos )
    {
      case 0:
      {
        // Top
        y += addOffset;
        break;
      }
      case 2:
      {
        // Bottom
        y += ((SoftConstants.SHAKERCUP_LAND_HEIGHT -  m_pApp.m_graphics.getBlobHeight(a_blobId))-addOffset);
        break;
      }
      default:
      {
        // Centred vertically with a random shift
        y += (SoftConstants.SHAKERCUP_LAND_HEIGHT -  m_pApp.m_graphics.getBlobHeight(a_blobId))/2;
        y += ((CAWFTools.random(2)==0) ? addOffset : -addOffset);
        break;
      }
    }
    return y;
  }

  /**
   * done turns true as soon as shaking ends, while the settle drift in update is still under way.
   */
  public boolean complete()
  {
    return m_done;
  }
  
  /**
   * Every field goes through the node under a fixed key and is reassigned from its return value;
   * landFrame alone passes 49 where the others pass 0 or false.
   */
  @Override
  protected AWStatusType xmlSerialise(CAWXMLNode a_theNode)
  {
    // State
    
    m_lastFrameTime = m_pApp.m_metrics.getTicks();
    m_twoDice = a_theNode.addBoolean("m_twoDice",m_twoDice,false);
    m_redDice = a_theNode.addBoolean("m_redDice",m_redDice,false);
    m_dots = a_theNode.addBoolean("m_dots",m_dots,false);
    m_baseX = a_theNode.addValue("m_baseX",m_baseX,0);
    m_baseY = a_theNode.addValue("m_baseY",m_baseY,0);
    m_running = a_theNode.addBoolean("m_running",m_running,false);
    m_doneShaking = a_theNode.addBoolean("m_doneShaking",m_doneShaking,false);
    m_done = a_theNode.addBoolean("m_done",m_done,false);
    m_animTimer = a_theNode.addValue("m_animTimer",m_animTimer,0);
    m_offsetX = a_theNode.addValue("m_offsetX",m_offsetX,0);
    m_offsetY = a_theNode.addValue("m_offsetY",m_offsetY,0);
    m_animFrame = a_theNode.addValue("m_animFrame",m_animFrame,0);
    m_dice[0].landPos = a_theNode.addValue("m_dice.0.landPos",m_dice[0].landPos,0);
    m_dice[0].landed = a_theNode.addValue("m_dice.0.landed",m_dice[0].landed,0);
    m_dice[0].value = a_theNode.addValue("m_dice.0.value",m_dice[0].value,0);
    m_dice[0].targetValue = a_theNode.addValue("m_dice.0.targetValue",m_dice[0].targetValue,0);
    m_dice[0].posX = a_theNode.addValue("m_dice.0.posX",m_dice[0].posX,0);
    m_dice[0].posY = a_theNode.addValue("m_dice.0.posY",m_dice[0].posY,0);
    m_dice[0].landFrame = a_theNode.addValue("m_dice.0.landFrame",m_dice[0].landFrame,49);
    m_dice[0].landNumbers = a_theNode.addValue("m_dice.0.landNumbers",m_dice[0].landNumbers,0);
    m_dice[1].landPos = a_theNode.addValue("m_dice.1.landPos",m_dice[1].landPos,0);
    m_dice[1].landed = a_theNode.addValue("m_dice.1.landed",m_dice[1].landed,0);
    m_dice[1].value = a_theNode.addValue("m_dice.1.value",m_dice[1].value,0);
    m_dice[1].targetValue = a_theNode.addValue("m_dice.1.targetValue",m_dice[1].targetValue,0);
    m_dice[1].posX = a_theNode.addValue("m_dice.1.posX",m_dice[1].posX,0);
    m_dice[1].posY = a_theNode.addValue("m_dice.1.posY",m_dice[1].posY,0);
    m_dice[1].landFrame = a_theNode.addValue("m_dice.1.landFrame",m_dice[1].landFrame,49);
    m_dice[1].landNumbers = a_theNode.addValue("m_dice.1.landNumbers",m_dice[1].landNumbers,0);
    
    return AWStatusType.AWSTATUS_OK;
  }  
}
