package unnamed;

import com.weltarex.model.Caption;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;
import java.util.Vector;

public class CharNameDialog extends BaseEditorPanel
{
	private Vector characters;
	private boolean loaded = true;
	public Vector partyList = new Vector<>();

	@Override
	public final void render( Graphics2 g ) {
		// The origin is saved so it can be restored after the title is drawn at panel coordinates.
		int oldX = g.originX, oldY = g.page;
		if( loaded ) super.render( g );
		else {
			drawDialogWithOptions(g, cx, cy, width, height, "", (byte) 2, captionFont);
			saveRestoreTransform(g, cx, cy);
			TextRenderer.drawText(TextRenderer.titleRenderer, g, Caption.party, width/2, 15, 2, -2560, 0);
			saveRestoreTransform(g, oldX, oldY);
		}
		// Mode 0 draws the tabbed party lists, modes 1 and 2 a single list, and any other mode
		// only the base panel.
		int st = ScreenState.mode;
		if( st == 0 ) {
			PartyTabs.drawTabs( g );
			saveRestoreTransform(g, cx +4, cy +headerHeight() + 22);
			drawDialogFrameSimple(g, -1, 0, width -7, footerTop() - 48, 4, 55,56);
			beginList(g, listViews[ScreenState.mode][PartyTabs.activeTab.index]);
			switch( PartyTabs.activeTab.index )
			{
				case 0:
				{
					int i = 0;
					while( true )
					{
						ListView view = listViews[ScreenState.mode][PartyTabs.activeTab.index];
						if( i >= view.itemCount ) break;
						if( view.isRowVisible( i ) )
						{
							// Each row has its own try, so a failing row (bad index or missing
							// template) is skipped and the remaining rows are still drawn.
							try
							{
								// highlight the selected row
								if( i == view.selectedIndex )
								{
									g.setColor( -3640790 );
									g.fillRect( 1, i *view.rowHeight +1, view.width - 2, view.rowHeight -3 );
								}
								PartyMember member = (PartyMember) PartyManager.getInstance().party.members.elementAt( i );
								drawDialogFrame(g, 0, i *view.rowHeight, view.width, view.rowHeight -2, -13,84, 5, 1, 1);
								ImageUtil.drawImage(g, member.getPortrait(), 0, 6, view.rowHeight *i +3, 40);
								int color = i == view.selectedIndex ? -2560 : -1;
								int textY = view.rowHeight *i;
								int textX;
								// a pressed row is drawn shifted by one pixel
								if( i == view.pressedIndex && !member.name.equals( Char.getInstance().name ) )
								{
									textY += 10;
									textX = 26;
								}else{
									textY += 9;
									textX = 25;
								}
								TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, Caption.partyManagementLabels[3] +" "+member.name+", "+Caption.partyManagementLabels[5] +" "+ (int)member.level+", "+Caption.partyManagementLabels[4] +" "+ DataCenter.getInstance().characterClassTemplates[member.classId].name, textX, textY, 0, color);
								// Row 0 is labelled as the party leader.
								if( i == 0 )
									TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, "("+Caption.partyLeader +")", width -26, view.rowHeight *i +10, 1, -7812062);
							}catch(Exception e){}
						}
						i++;
					}
					break;
				}
				case 1:
				{
					int i = 0;
					while( true )
					{
						ListView view = listViews[ScreenState.mode][PartyTabs.activeTab.index];
						if( i >= view.itemCount ) break;
						if( view.isRowVisible( i ) )
						{
							try
							{
								if( i == view.selectedIndex )
								{
									g.setColor( -3640790 );
									g.fillRect( 1, i *view.rowHeight +1, view.width - 2, view.rowHeight -3 );
								}
								Party party = (Party) partyList.elementAt( i );
								// The first member is shown as the row's leader; an empty party
								// throws here and that row is skipped.
								PartyMember leader = (PartyMember) party.members.firstElement();
								drawDialogFrame(g, 0, i *view.rowHeight, view.width, view.rowHeight -2, -13,84, 5, 1, 1);
								ImageUtil.drawImage(g, leader.getPortrait(), 0, 6, view.rowHeight *i +3, 40);
								int color = i == view.selectedIndex ? -2560 : -1;
								int rowY = view.rowHeight *i;
								int textY = rowY + 9;
								int textX;
								if( i == view.pressedIndex && !leader.name.equals( Char.getInstance().name ) )
								{
									textY = rowY + 10;
									textX = 26;
								}else	textX = 25;
								TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, Caption.partyManagementLabels[3] +" "+leader.name+", "+Caption.partyManagementLabels[5] +" "+ (int)leader.level+", "+Caption.partyManagementLabels[4] +" "+ DataCenter.getInstance().characterClassTemplates[leader.classId].name, textX, textY, 0, color);
								// left edge of the right-aligned suffix
								int suffixLeft;
								if( party.isFull() )
								{
									int right = width - 26;
									TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, Caption.partyFullSuffix, right, view.rowHeight *i +10, 1, -65536);
									// The suffix is drawn right-aligned at the right edge, so its
									// left edge is that edge minus the text width.
									suffixLeft = right - TextRenderer.getTextWidth(TextRenderer.defaultRenderer, Caption.partyFullSuffix);
								}else{
									// With memberCount 3 this reads "(3" followed by the members
									// suffix.
									String s = "(" + party.memberCount + Caption.partyMembersSuffix;
									int right = width - 26;
									TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, s, right, view.rowHeight *i +10, 1, -1);
									// Only the width of the members suffix is subtracted here, not
									// the width of the whole string s.
									suffixLeft = right - TextRenderer.getTextWidth(TextRenderer.defaultRenderer, Caption.partyMembersSuffix);
								}
								// The icon sits 18 pixels left of the suffix and 4 pixels above
								// the name line, so it follows the pressed shift.
								if( party.showIcon )
									SpriteSheet.drawFrame(g, 44, 0, suffixLeft - 18, textY - 4, 0);
							}catch(Exception e){}
						}
						i++;
					}
					break;
				}
				case 2:
				{
					int i = 0;
					// Here the try wraps the whole loop, so the first failing row stops drawing
					// every row after it.
					try
					{
						while( true )
						{
							ListView view = listViews[ScreenState.mode][PartyTabs.activeTab.index];
							if( i >= view.itemCount ) break;
							if( view.isRowVisible( i ) )
							{
								if( i == view.selectedIndex )
								{
									g.setColor( -3640790 );
									g.fillRect( 1, i *view.rowHeight +1, view.width - 2, view.rowHeight -3 );
								}
								Char char1 = (Char) nearbyPlayers.get( i );
								drawDialogFrame(g, 0, i *view.rowHeight, view.width, view.rowHeight -2, -13,84, 5, 1, 1);
								ImageUtil.drawImage(g, DataCenter.getInstance().portraitTemplates[char1.idChar].image, 0, 6, view.rowHeight *i +3, 40);
								int color = i == view.selectedIndex ? -2560 : -1;
								int textY = view.rowHeight *i;
								int textX;
								if( i == view.pressedIndex && !char1.name.equals( Char.getInstance().name ) )
								{
									textY += 10;
									textX = 26;
								}else{
									textY += 9;
									textX = 25;
								}
								TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, Caption.partyManagementLabels[3] +" "+char1.name+", "+Caption.partyManagementLabels[5] +" "+ char1.level() +", "+Caption.partyManagementLabels[4] +" "+ DataCenter.getInstance().characterClassTemplates[char1.classId].name, textX, textY, 0, color);
							}
							i++;
						}
					}catch(Exception e){}
					break;
				}
			}
			endList(g);
			// The origin is moved back to the content top, without the 22-pixel tab offset, before
			// drawing the footer text.
			saveRestoreTransform(g, cx + 4, cy + headerHeight());
			if( PartyTabs.activeTab.index == 2 ){
				TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g, Caption.populationLabel+nearbyPlayers.size(),10, footerTop()-10,0, -1);
			}
		} else if( st <= 2 ) {
			saveRestoreTransform(g, cx + 4, cy + headerHeight() );
			drawDialogFrameSimple(g, -1, 0, width -7, footerTop() -26, 4, 55,56);
			beginList(g, listViews[ScreenState.mode][0]);
			int i = 0;
			while( true )
			{
				ListView view = listViews[ScreenState.mode][0];
				if( i >= view.itemCount ) break;
				if( view.isRowVisible( i ) )
				{
					if( i == view.selectedIndex )
					{
						g.setColor( 13136426 );
						g.fillRect( 0, i *view.rowHeight, view.width, view.rowHeight -1 );
						g.fillRect( 0, i *view.rowHeight, view.width, view.rowHeight -1 );
					}
					switch( ScreenState.mode )
					{
						case 1:
						{
							FriendEntry entry = (FriendEntry) characters.elementAt( i );
							try
							{
								// Icon 302 means online, 304 means status 1, and 303 anything
								// else.
								if( entry.online )
									SpriteSheet.drawFrame(g, 302, 0, 22, view.rowHeight *i +6, 20);
								else if( entry.status == 1 )
									SpriteSheet.drawFrame(g, 304, 0, 22, view.rowHeight *i +6, 20);
								else
									SpriteSheet.drawFrame(g, 303, 0, 22, view.rowHeight *i +6, 20);
								String suffix = "";
								// Status 2 entries get the invitation suffix after the name.
								if( entry.status == 2 )
									suffix = Caption.friendInvitationSuffix;
								if( i == view.pressedIndex )
									TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, entry.name + suffix, 35, view.rowHeight *i +10, 0, -3089954, -16777216);
								else
									TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, entry.name + suffix, 34, view.rowHeight *i +11, 0, -3089954, -16777216);
								// The row widget is placed relative to the current list origin,
								// and the origin is restored afterwards so later rows are not
								// drawn offset.
								int ox = g.originX, oy = g.page;
								Widget w = rowWidgets[0][i];
								saveRestoreTransform(g, w.cx + ox, w.cy + oy);
								rowWidgets[0][i].render( g );
								saveRestoreTransform(g, ox, oy);
							}catch(Exception e){
								Utlis.println(e);
							}
							break;
						}
						case 2:
						{
							// This branch has no try, so an exception from a row leaves render
							// entirely.
							ContactEntry entry = (ContactEntry) characters.elementAt( i );
							SpriteSheet.drawFrame(g, entry.online ? 302 : 304, 0, 22, view.rowHeight *i +6, 20);
							if( i == view.pressedIndex )
								TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, entry.name, 35, view.rowHeight *i +10, 0, -1, -16777216);
							else
								TextRenderer.drawTextWithOutline(TextRenderer.defaultRenderer, g, entry.name, 34, view.rowHeight *i +11, 0, -1, -16777216);
							int ox = g.originX, oy = g.page;
							Widget w = rowWidgets[1][i];
							saveRestoreTransform(g, w.cx + ox, w.cy + oy);
							rowWidgets[1][i].render( g );
							saveRestoreTransform(g, ox, oy);
							break;
						}
					}
				}
				i++;
			}
			endList(g);
			saveRestoreTransform(g, cx + 4, cy + headerHeight() );
			// Modes 1 and 2 share the same footer: the entry count plus the scroll bar.
			switch( ScreenState.mode )
			{
				case 2:
					TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g,Caption.itemQuantityLabel+characters.size(),112, footerTop()-13,0, -1);
					listViews[ScreenState.mode][0].drawScrollBar(g, -17, -40);
					break;
				case 1:
					TextRenderer.drawTextSimple(TextRenderer.defaultRenderer, g,Caption.itemQuantityLabel+characters.size(),112, footerTop()-13,0, -1);
					listViews[ScreenState.mode][0].drawScrollBar(g, -17, -40);
					break;
			}
		}
	}

}
