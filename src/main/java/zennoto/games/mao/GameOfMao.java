/*
 * Opens a Swing window holding a JOGL canvas and draws a Mao card table from state held by
 * MaoLogicThread. It also turns mouse clicks and key releases into calls on that thread's
 * first-person player. The constructor reads sizes from Config, wires the listeners and shows the
 * window. The GL init callback then compiles display lists for the felt, the card back and each
 * card face, starts an Animator that keeps calling display, deals a round and launches the logic
 * thread. Each frame, the hand and opponent painters record layout values that mouse handling and
 * the card animation read. GL's origin is bottom-left, so mouse y is flipped as HEIGHT - y before
 * hit tests.
 */
package zennoto.games.mao;

import zennoto.games.mao.items.Card;
import zennoto.games.mao.players.AIPlayer;
import zennoto.games.mao.players.Player;
import zennoto.games.mao.utils.Artifacts;
import zennoto.games.mao.utils.Config;
import zennoto.games.mao.utils.MaoLogger;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.awt.GLCanvas;
import com.jogamp.opengl.util.Animator;
import com.jogamp.opengl.util.gl2.GLUT;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

public class GameOfMao extends JFrame implements GLEventListener
{
    private static final long serialVersionUID = 1L;

    /**
     * Both start from Config but reshape overwrites them with the drawable's real size, and every
     * layout and hit test reads them.
     */
    private int WIDTH, HEIGHT;
    /**
     * Assigned only in init, so no draw helper may run before the GL context exists.
     */
    private GL2 gl;
    private GLUT glut;
    private GLCanvas canvas;
    private GLCapabilities capabilities;
    private Animator animator;

    private Random rng = new Random();

    private MaoLogicThread maoLogicThread;

    /**
     * numDiscardsToShow caps how many discard-pile entries drawDiscardPile paints.
     */
    private int numCardsPerHand, numDiscardsToShow;
    /**
     * Taken from the card-back image in initCards, and every face is laid out as if it shares that
     * size.
     */
    private Dimension cardDim;
    /**
     * Centre of the current player's hand or card back, written by drawFirstPersonHand or
     * drawOpponents earlier in the same frame and read by drawAnimatedCard as an animation
     * endpoint.
     */
    private Point currentPlayerLocation = new Point(0, 0);
    /**
     * Recorded while drawing and read by mouseReleased, so clicks are tested against the layout of
     * the last frame drawn.
     */
    private int humanHandWidth = 0;
    private int humanHandY;
    /**
     * cardOverlap is both the horizontal step between fanned cards and the upward lift of a
     * selected card, while smallMargin pads the highlight boxes.
     */
    private int margin, smallMargin = 2, cardOverlap;

    /**
     * Index into the first-person hand, or null for no selection, and it is cleared whenever
     * sorting, playing or dealing may move cards.
     */
    private Integer currentlySelectedCard = null;

    /**
     * Ordinals double as display-list names: BACKGROUND is 1, CARDBACK is 2, and faces start at
     * values().length (3) plus the card's numeric value. NOTHING occupies 0, which OpenGL does not
     * accept as a list name.
     */
    private enum MaoDrawable
    {
        NOTHING, BACKGROUND, CARDBACK
    };


    public GameOfMao()
    {
        WIDTH = Config.getInteger("width", 800);
        HEIGHT = Config.getInteger("height", 600);

        numCardsPerHand = Config.getInteger("numCardsPerHand", 7);
        numDiscardsToShow = Config.getInteger("numDiscardsToShow", 4);

        margin = Config.getInteger("margin", 10);
        cardOverlap = Config.getInteger("cardOverlap", 13);

        // Only built here, as it is started as a thread from init once GL resources exist.
        maoLogicThread = new MaoLogicThread(numCardsPerHand, numDiscardsToShow);

        capabilities = new GLCapabilities(GLProfile.getDefault());
        canvas = new GLCanvas();
        canvas.addGLEventListener(this);
        this.add(canvas, BorderLayout.CENTER);
        glut = new GLUT();

        this.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                // animator is created in init, so this relies on init having run before the window
                // closes.
                animator.stop();
                MaoLogger.stopLogging();
                System.exit(0);
            }
        });

        canvas.addMouseListener(new MouseAdapter()
        {

            public void mousePressed(MouseEvent e)
            {

            }

            // Regions are tested in order (hand, deck, discard pile, then phrases), and the first
            // match wins.
            public void mouseReleased(MouseEvent e)
            {
                // Ignore input while the first-person player is an AI
                if (maoLogicThread.getFirstPersonPlayer() instanceof AIPlayer)
                {
                    return;
                }

                if (e.getButton() == MouseEvent.BUTTON1)
                {
                    // left click
                    if (e.getPoint().x >= (WIDTH - humanHandWidth) / 2
                            && e.getPoint().x <= (WIDTH + humanHandWidth) / 2
                            && HEIGHT - e.getPoint().y >= humanHandY - cardDim.height / 2
                            && HEIGHT - e.getPoint().y <= humanHandY + cardDim.height / 2)
                    {
                        // click is within bounding box of first player's hand

                        int x = e.getPoint().x - (WIDTH - humanHandWidth) / 2;
                        // With cardOverlap 13 and 7 cards, x = 40 gives index 3, while x = 95
                        // (past 7 * 13 = 91) gives index 6, because only the last card shows its
                        // full width.
                        int index = 0;
                        int handSize = maoLogicThread.getFirstPersonPlayer().getHandSize();
                        if (x < cardOverlap * handSize)
                        {
                            index = x / cardOverlap;
                        }
                        else
                        {
                            index = handSize - 1;
                        }

                        // Check if this card is already selected
                        if (currentlySelectedCard != null && currentlySelectedCard == index)
                        {
                            // Deselect it
                            currentlySelectedCard = null;
                        }
                        else
                        {
                            // Select it
                            currentlySelectedCard = index;
                        }
                    }
                    else if (e.getPoint().x >= (WIDTH - margin) / 2 - cardDim.width
                            && e.getPoint().x <= (WIDTH - margin) / 2
                            && HEIGHT - e.getPoint().y >= (HEIGHT - cardDim.height) / 2
                            && HEIGHT - e.getPoint().y <= (HEIGHT + cardDim.height) / 2)
                    {
                        // Player wants to draw card
                        maoLogicThread.getFirstPersonPlayer().drawCard();
                    }
                    else if (e.getPoint().x >= (WIDTH + margin) / 2
                            && e.getPoint().x <= (WIDTH + margin) / 2 + cardDim.width + cardOverlap
                                    * 3 && HEIGHT - e.getPoint().y >= (HEIGHT - cardDim.height) / 2
                            && HEIGHT - e.getPoint().y <= (HEIGHT + cardDim.height) / 2)
                    {
                        // Player wants to play selected card or draw another
                        if (currentlySelectedCard != null)
                        {
                            // Playing removes the card and shifts later indices, so the selection
                            // is dropped.
                            maoLogicThread.getFirstPersonPlayer().playCard(currentlySelectedCard);
                            currentlySelectedCard = null;
                        }
                        else
                        {
                            maoLogicThread.getFirstPersonPlayer().drawCard();
                        }
                    }
                    else
                    {
                        // Maybe they clicked the phrases
                        toggleFirstPersonPhrases(e);
                    }
                }
                else if (e.getButton() == MouseEvent.BUTTON3)
                {
                    // right click
                }
            }
        });
        canvas.addKeyListener(new KeyListener()
        {

            public void keyPressed(KeyEvent e)
            {
            }

            public void keyReleased(KeyEvent e)
            {
                // Pause-time and first-person toggles stay usable while an AI controls the
                // first-person seat, unlike the keys below.
                if (e.getKeyCode() == KeyEvent.VK_SUBTRACT)
                {
                    maoLogicThread.increasePauseTime();
                }
                else if (e.getKeyCode() == KeyEvent.VK_ADD)
                {
                    maoLogicThread.decreasePauseTime();
                }
                else if (e.getKeyCode() == KeyEvent.VK_T)
                {
                    maoLogicThread.toggleFirstPerson();
                }

                // Ignore input while the first-person player is an AI
                if (maoLogicThread.getFirstPersonPlayer() instanceof AIPlayer)
                {
                    return;
                }

                if (e.getKeyCode() == KeyEvent.VK_S)
                {
                    // Sorting reorders the hand, so the stored index would point at another card.
                    maoLogicThread.sortFirstPersonHand();
                    currentlySelectedCard = null;
                }
                else if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    // A new round deals a new hand, so a stored index would point at another card.
                    maoLogicThread.startNewRound();
                    currentlySelectedCard = null;
                }
            }

            public void keyTyped(KeyEvent e)
            {
            }
        });

        capabilities.setDoubleBuffered(true);
        canvas.setAutoSwapBufferMode(true);
        // pack sizes the frame around this preferred canvas size, so the first reshape sees the
        // configured width and height.
        canvas.setSize((WIDTH), (HEIGHT));
        this.setTitle("Sample Studio Presents: The Game Of Mao");
        this.setIconImage(Artifacts.getIcon());
        pack();
        this.setVisible(true);
    }

    public void init(GLAutoDrawable drawable)
    {
        gl = drawable.getGL().getGL2();
        gl.glClearColor(0.5f, 0.5f, 0.5f, 1);
        gl.glClear(GL.GL_COLOR_BUFFER_BIT);
        // A swap interval of 1 waits for the display refresh before each buffer swap.
        gl.setSwapInterval(1);

        initBG();
        try
        {
            // Must succeed before any frame, because it sets cardDim, which every draw helper and
            // hit test reads.
            initCards();
        }
        catch (IOException e)
        {
            // Card images could not be read, and no card can be drawn or clicked without them.
            // halt, as System.exit's shutdown hooks would wait on the locks that init holds.
            MaoLogger.println("Cards didn't load properly!");
            MaoLogger.stopLogging();
            Runtime.getRuntime().halt(1);
        }

        // Start the threads
        animator = new Animator(canvas);
        animator.start();

        // The first round is dealt on this thread before the logic loop starts running on its own
        // thread.
        maoLogicThread.startNewRound();
        Thread t = new Thread(maoLogicThread);
        t.start();
    }

    /**
     * Sets a pixel-for-pixel orthographic projection with the origin at the bottom-left, and
     * stores the new size so layout and click tests follow window resizes.
     */
    public void reshape(GLAutoDrawable glDrawable, int x, int y, int width, int height)
    {
        this.WIDTH = width;
        this.HEIGHT = height;

        gl.glMatrixMode(GL2.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrtho(0, width, 0, height, -1, 1);
        gl.glMatrixMode(GL2.GL_MODELVIEW);
        gl.glLoadIdentity();
        gl.glViewport(0, 0, width, height);
    }

    /**
     * Painter's order: later calls draw over earlier ones, so the animated card goes last.
     * drawOpponents and drawFirstPersonHand must run before drawAnimatedCard, since they set
     * currentPlayerLocation. There is no glClear, and the background list repaints its area
     * instead.
     */
    public void display(GLAutoDrawable drawable)
    {
        drawBackground();
        drawOpponents();
        drawDeck();
        drawDiscardPile();
        drawFirstPersonHand();
        drawFirstPersonPhrases();
        drawMessage();
        drawAnimatedCard();

        gl.glFlush();

        try
        {
            // A short sleep after each frame throttles the animator loop.
            Thread.sleep(2);
        }
        catch (InterruptedException e)
        {

        }
    }

    public void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged)
    {
        // no need to fill this one out
    }

    public void dispose(GLAutoDrawable drawable)
    {
    }

    public static void main(String[] args)
    {
        MaoLogger.startLogging();
        new GameOfMao();
    }

    /** Initialize display lists */
    private void initBG()
    {
        gl.glNewList(MaoDrawable.BACKGROUND.ordinal(), GL2.GL_COMPILE);
        gl.glBegin(GL2.GL_POINTS);
        // One point per pixel over a fixed 1900 by 1200 area. About 20% of pixels are darker
        // (0.4), 20% lighter (0.6) and the rest 0.5 green. The randomness is baked in at compile
        // time, so the speckle does not flicker between frames.
        for (int x = 0; x < 1900; x++)
        {
            for (int y = 0; y < 1200; y++)
            {
                float green = 0.5f;
                float shade = rng.nextFloat();
                if (shade < 0.2f)
                    green = 0.4f;
                if (shade > 0.8f)
                    green = 0.6f;
                gl.glColor3f(0.0f, green, 0.0f);
                gl.glVertex2i(x, y);
            }
        }
        gl.glEnd();
        gl.glEndList();

    }

    /** Initialize display lists */
    private void initCards() throws IOException
    {
        // Read from a "cards" directory relative to the working directory, and a missing file
        // surfaces as the IOException handled in init.
        File cardFile = new File("cards", "CardBack.gif");
        BufferedImage image = ImageIO.read(cardFile);
        cardDim = new Dimension(image.getWidth(), image.getHeight());

        // Card back
        gl.glNewList(MaoDrawable.CARDBACK.ordinal(), GL2.GL_COMPILE);
        drawImage(image);
        gl.glEndList();

        // Actual cards
        for (Card.Suit suit : Card.Suit.values())
        {
            for (Card.Rank rank : Card.Rank.values())
            {
                // A Card is built per suit and rank only to get its image file and numeric value.
                // Faces need distinct numeric values, or one list would overwrite another.
                Card card = new Card(0, suit, rank);
                cardFile = card.getFile();
                image = ImageIO.read(cardFile);
                gl.glNewList(MaoDrawable.values().length + card.getNumValue(), GL2.GL_COMPILE);
                drawImage(image);
                gl.glEndList();
            }
        }
    }

    /**
     * Plots each pixel with nonzero alpha as a point centred on the current origin, and fully
     * transparent pixels are skipped. Image rows run downward while GL y runs upward, so y is
     * negated. In a 71 by 96 image, pixel (0, 0) lands at (-35, 48).
     */
    private void drawImage(BufferedImage image)
    {
        gl.glPushMatrix();

        gl.glBegin(GL2.GL_POINTS);
        for (int x = 0; x < image.getWidth(); x++)
        {
            for (int y = 0; y < image.getHeight(); y++)
            {
                Color color = new Color(image.getRGB(x, y), true);
                if (color.getAlpha() > 0)
                {
                    // glColor3f expects components in the range 0..1
                    gl.glColor3f(color.getRed() / 255.0f, color.getGreen() / 255.0f,
                            color.getBlue() / 255.0f);
                    gl.glVertex2i(x - image.getWidth() / 2, image.getHeight() / 2 - y);
                }
            }
        }
        gl.glEnd();
        gl.glPopMatrix();
    }

    private void drawBackground()
    {
        gl.glPushMatrix();
        gl.glCallList(MaoDrawable.BACKGROUND.ordinal());
        gl.glPopMatrix();
    }

    private void drawDeck()
    {
        gl.glPushMatrix();
        // With WIDTH 800, card width 71 and margin 10, the centre is at 359, leaving a
        // margin-sized gap before the discard pile.
        gl.glTranslatef((WIDTH - cardDim.width - margin) / 2, HEIGHT / 2, 0);
        gl.glCallList(MaoDrawable.CARDBACK.ordinal());
        gl.glPopMatrix();
    }

    private void drawDiscardPile()
    {
        gl.glPushMatrix();
        gl.glTranslatef((WIDTH + cardDim.width + margin) / 2, HEIGHT / 2, 0);
        List<Card> discardPile = maoLogicThread.getDiscardPile();
        // Walks from the highest shown index down to 0, shifting right each time, so element 0
        // ends up rightmost and on top. Indices beyond the pile's size are skipped without
        // shifting.
        for (int i = numDiscardsToShow - 1; i >= 0; i--)
        {
            if (i < discardPile.size())
            {
                drawCard(discardPile.get(i));
                gl.glTranslatef(cardOverlap, 0, 0);
            }
        }
        gl.glPopMatrix();
    }

    private void drawFirstPersonHand()
    {
        List<Card> firstPersonHand = maoLogicThread.getFirstPersonHand();

        // Fanned width is the overlap steps plus one full card, so 7 cards with overlap 13 and
        // width 71 give 6 * 13 + 71 = 149.
        humanHandWidth = (firstPersonHand.size() - 1) * cardOverlap + cardDim.width;
        humanHandY = margin + cardDim.height / 2;

        // Recorded before the empty-hand return, so animations still have a target when the hand
        // is empty.
        if (maoLogicThread.getCurrentPlayer() == maoLogicThread.getFirstPersonPlayer())
        {
            currentPlayerLocation.x = WIDTH / 2;
            currentPlayerLocation.y = humanHandY;
        }

        if (firstPersonHand.isEmpty())
        {
            // Don't draw anything since we don't have any cards!
            return;
        }

        gl.glPushMatrix();
        gl.glTranslatef((WIDTH - humanHandWidth) / 2, 0, 0);

        // If It's your turn put a box around it
        if (maoLogicThread.getCurrentPlayer() == maoLogicThread.getFirstPersonPlayer())
        {
            highlightedColor();
            // The rectangle is drawn in hand-relative x, before the cards, so the cards cover its
            // middle and leave a yellow border.
            gl.glRectd(-smallMargin, (humanHandY - cardDim.height / 2) - (smallMargin - 1),
                    humanHandWidth + (smallMargin),
                    (humanHandY + cardDim.height / 2) + (smallMargin + 1));
            normalColor();
        }

        // Moves to the centre of the first card, because card display lists are centred on their
        // origin.
        gl.glTranslatef((cardDim.width) / 2, humanHandY, 0);

        for (int i = 0; i < firstPersonHand.size(); i++)
        {
            gl.glPushMatrix();

            // Show if selected
            if (currentlySelectedCard != null && currentlySelectedCard.equals(i))
            {
                gl.glTranslatef(0, cardOverlap, 0);
            }

            drawCard(firstPersonHand.get(i));
            gl.glPopMatrix();
            gl.glTranslatef(cardOverlap, 0, 0);
        }

        gl.glPopMatrix();
    }

    private void drawFirstPersonPhrases()
    {
        gl.glPushMatrix();

        List<String> availablePhrases = maoLogicThread.getFirstPersonPlayer().getAvailablePhrases();
        // Phrases are laid out in character cells of the 8 by 13 bitmap font, with two cells
        // between phrases, and the whole row is centred. Phrases of 3 and 5 characters take 10
        // cells, or 80 px, so with WIDTH 800 the row starts at x = 360.
        int totalSpace = 2; // Spaces between phrases
        Dimension charDim = new Dimension(8, 13); // Monospace 8 is 8x13
        int phraseStringLength = 0;

        for (String availablePhrase : availablePhrases)
        {
            phraseStringLength += availablePhrase.length();
        }

        phraseStringLength += totalSpace * (availablePhrases.size() - 1);

        int startX = (WIDTH - charDim.width * phraseStringLength) / 2;
        // The baseline sits just above the hand strip and the lift space for a selected card.
        int startY = getBottomMargin();

        for (String availablePhrase : availablePhrases)
        {
            // Phrases in the player's spoken set are drawn yellow, and the others white.
            if (maoLogicThread.getFirstPersonPlayer().getSpokenPhrases().contains(availablePhrase))
            {
                highlightedColor();
            }
            else
            {
                normalColor();
            }

            gl.glRasterPos2f(startX, startY);
            glut.glutBitmapString(GLUT.BITMAP_8_BY_13, availablePhrase);

            startX += charDim.width * (availablePhrase.length() + totalSpace);
        }

        gl.glPopMatrix();
    }

    /**
     * Must repeat drawFirstPersonPhrases' layout exactly, or clicks miss the drawn text, so any
     * change to one applies to the other. Each phrase's hit box runs from its baseline up 13 px. A
     * hit toggles the phrase in the player's spoken-phrase collection, and only the first matching
     * phrase is toggled.
     */
    private void toggleFirstPersonPhrases(MouseEvent e)
    {
        List<String> availablePhrases = maoLogicThread.getFirstPersonPlayer().getAvailablePhrases();
        int totalSpace = 2; // Spaces between phrases
        Dimension charDim = new Dimension(8, 13); // Monospace 8 is 8x13
        int phraseStringLength = 0;

        for (String availablePhrase : availablePhrases)
        {
            phraseStringLength += availablePhrase.length();
        }

        phraseStringLength += totalSpace * (availablePhrases.size() - 1);

        int startX = (WIDTH - charDim.width * phraseStringLength) / 2;
        int startY = getBottomMargin();

        for (String availablePhrase : availablePhrases)
        {
            // Check if click is inside this phrase
            if (e.getX() >= startX && e.getX() <= startX + charDim.width * availablePhrase.length()
                    && HEIGHT - e.getY() >= startY && HEIGHT - e.getY() <= startY + charDim.height)
            {
                // This is the phrase that was clicked
                if (maoLogicThread.getFirstPersonPlayer().getSpokenPhrases().contains(availablePhrase))
                {
                    maoLogicThread.getFirstPersonPlayer().getSpokenPhrases().remove(availablePhrase);
                }
                else
                {
                    maoLogicThread.getFirstPersonPlayer().getSpokenPhrases().add(availablePhrase);
                }
                break;
            }

            startX += charDim.width * (availablePhrase.length() + totalSpace);
        }
    }

    private void drawOpponents()
    {
        List<Player> players = maoLogicThread.getPlayers();
        // Opponents sit on a half-ellipse with players.size() - 2 equal angular steps. With 4
        // players, angle is PI / 2, and the three opponents sit at PI, PI / 2 and 0 (left, top,
        // right). With 2 players this divides by zero to Infinity, so that case is placed
        // separately below.
        double angle = Math.PI / (players.size() - 2);
        // Starts with the seat after the first-person player and wraps around, skipping that
        // player.
        int index = (players.indexOf(maoLogicThread.getFirstPersonPlayer()) + 1) % players.size();

        for (int i = 0; i < players.size() - 1; i++)
        {
            Float x = null;
            if (players.size() == 2)
                x = WIDTH / 2.0f;
            else
                x = (float) (((WIDTH - cardDim.width - 2 * margin) / 2.0f)
                        * Math.cos(angle * ((players.size() - 2) - i)) + WIDTH / 2.0f);

            // The 18 leaves room for the Helvetica 18 name label above each card back.
            double topMargin = cardDim.height / 2 + 2 * margin + 18;
            double bottomMargin = cardDim.height / 2 + getBottomMargin() + margin + 18 + margin;

            Float y = null;

            if (players.size() == 2)
                y = (float) (HEIGHT - topMargin);
            else
                y = (float) (((HEIGHT - topMargin - bottomMargin))
                        * Math.sin(angle * ((players.size() - 2) - i)) + bottomMargin);

            gl.glPushMatrix();
            normalColor();
            gl.glRasterPos2f(
                    (x.intValue())
                            - glut.glutBitmapLength(GLUT.BITMAP_HELVETICA_18,
                                    players.get(index).getName()) / 2, y.intValue()
                            + cardDim.height / 2 + margin);
            glut.glutBitmapString(GLUT.BITMAP_HELVETICA_18, players.get(index).getName());
            gl.glPopMatrix();

            int handSize = players.get(index).getHandSize();

            if (handSize != 0)
            {
                // The highlight box is drawn before the card back, so only its padded border stays
                // visible around the card.
                if (maoLogicThread.getCurrentPlayerIndex() == index)
                {
                    gl.glPushMatrix();
                    gl.glTranslatef((x.intValue()) - cardDim.width / 2, (y.intValue())
                            - cardDim.height / 2, 0);
                    highlightedColor();
                    gl.glRectd(-smallMargin,
                            -(smallMargin - 1),
                            (cardDim.width) + (smallMargin),
                            (cardDim.height + (smallMargin) + 1));
                    normalColor();
                    gl.glPopMatrix();
                }

                gl.glPushMatrix();
                gl.glTranslatef(x.intValue(), y.intValue(), 0);
                gl.glCallList(MaoDrawable.CARDBACK.ordinal());
                gl.glPopMatrix();

                gl.glPushMatrix();

                // Hand size is shown as text below the card back, for example "x 5".
                String totalCards = "x " + handSize;

                normalColor();
                gl.glRasterPos2f(
                        (x.intValue()) - glut.glutBitmapLength(GLUT.BITMAP_HELVETICA_18, totalCards) / 2,
                        y.intValue() - cardDim.height / 2 - 2 * margin);
                glut.glutBitmapString(GLUT.BITMAP_HELVETICA_18, totalCards);
                gl.glPopMatrix();
            }

            // Recorded even when the opponent holds no cards, so draw and play animations still
            // know where to start or end.
            if (maoLogicThread.getCurrentPlayerIndex() == index)
            {
                currentPlayerLocation.x = (x.intValue());
                currentPlayerLocation.y = (y.intValue());
            }

            index = (index + 1) % players.size();
        }
    }

    private void drawAnimatedCard()
    {
        // The sign encodes direction: negative means drawing from the deck and positive means
        // playing to the discard pile, while null or 0 means nothing is animating. Magnitude p
        // interpolates linearly, so p = 0 is the source and p = 1 the destination.
        Float animationProgress = maoLogicThread.getAnimationProgress();

        if (animationProgress == null || animationProgress == 0)
        {
            // No animation!
            return;
        }

        if (animationProgress < 0)
        {
            // Drawing a card
            float goalX = (WIDTH - cardDim.width - margin) / 2.0f;
            float goalY = HEIGHT / 2.0f;

            // Invert
            animationProgress = -animationProgress;

            // For progress -0.25, the card sits a quarter of the way from the deck centre toward
            // the current player.
            Float animatedX = animationProgress * currentPlayerLocation.x + (1 - animationProgress)
                    * goalX;
            Float animatedY = animationProgress * currentPlayerLocation.y + (1 - animationProgress)
                    * goalY;

            gl.glPushMatrix();
            gl.glTranslatef(animatedX.intValue(), animatedY.intValue(), 0);
            gl.glCallList(MaoDrawable.CARDBACK.ordinal());
            gl.glPopMatrix();
        }
        else
        {
            // Playing a card
            float goalX = (WIDTH + cardDim.width + margin) / 2.0f + cardOverlap
                    * maoLogicThread.getDiscardPile().size();
            float goalY = HEIGHT / 2.0f;

            Float animatedX = (1 - animationProgress) * currentPlayerLocation.x + animationProgress
                    * goalX;
            Float animatedY = (1 - animationProgress) * currentPlayerLocation.y + animationProgress
                    * goalY;

            gl.glPushMatrix();
            gl.glTranslatef(animatedX.intValue(), animatedY.intValue(), 0);
            drawCard(maoLogicThread.getLastCardPlayed());
            gl.glPopMatrix();
        }
    }

    private void drawMessage()
    {
        // The latest message from the logic thread is centred just above the deck and discard row.
        String message = maoLogicThread.getLastOutput();
        gl.glPushMatrix();
        normalColor();
        gl.glRasterPos2f((WIDTH - glut.glutBitmapLength(GLUT.BITMAP_HELVETICA_18, message)) / 2, HEIGHT
                / 2 + cardDim.height / 2 + margin);
        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_18, message);
        gl.glPopMatrix();
    }

    private void drawCard(Card card)
    {
        if (card != null)
        {
            // Same naming rule as initCards: the enum count plus the card's numeric value, and
            // null cards draw nothing.
            gl.glCallList(MaoDrawable.values().length + card.getNumValue());
        }
    }

    private int getBottomMargin()
    {
        // Covers the hand strip plus the lift of a selected card, and phrase text and the lower
        // opponent arc are placed above it.
        return (margin + cardDim.height + cardOverlap + margin);
    }

    private void normalColor()
    {
        gl.glColor3f(1.0f, 1.0f, 1.0f);
    }

    private void highlightedColor()
    {
        gl.glColor3f(1.0f, 1.0f, 0.0f);
    }
}
