package unnamed;
import app.assets.DataCenter;

import java.util.Vector;

public class BagSlotRestorer extends AbstractPopupWindow{
	public int BagItemList=0;
	private int AppSettings = 0;

	@Override
	public final void onUpdate() {
		super.onUpdate();
		
		// Recompute the preview only while not busy; otherwise just compact the bag.
		if (gameState.busyTicks == 0) {
			Item[] _barWidth=this.barWidth;
			_barWidth[1] = null; 
			this.cachedItems=null;
			
			AppSettings = 0;
			if (_barWidth[0]!=null)
			{
				boolean canUpg=true;
				int prevbasicIDTmp = -1;
				
				// Every filled slot must share one limitMs, and their counts are summed; a second
				// distinct limitMs blocks the upgrade. If all slots are empty, prevbasicIDTmp
				// stays -1.
				for(int i=0;i<animatedSlot.length; ++i)
				{
					if( animatedSlot[i]==null ) continue;
					
					// xu ly tang cap
					if( prevbasicIDTmp == -1 )
					{
						prevbasicIDTmp = animatedSlot[i].limitMs;
						AppSettings += animatedSlot[i].getCount();
						continue;
					}
					else
					{
						if( prevbasicIDTmp == animatedSlot[i].limitMs )
						{
							AppSettings += animatedSlot[i].getCount();
							continue;
						}
					}
					
					canUpg=false;
					break;
				}
				
				
				// kiem tra chi so
				_barWidth[1] = _barWidth[0].clone2();
				
				Item EquipType = this.barWidth[1];
				int slot = EquipmentOption.slotOf(prevbasicIDTmp);

				Vector arrkham = new Vector();
				EquipmentOption optionKham=null;
				
				EquipmentOption options[] = Item.loadEntries(EquipType.hintTooltip);
				if (options != null) {
					for (int m = 0; m < options.length; m++) {
						// Options whose template has cancelTrade 8 fill a socket; the one whose
						// values[0] equals this slot is the existing entry.
						if( options[m].getTemplate().cancelTrade==8 )
						{

							arrkham.add(options[m]);
							if( options[m].values[0]==slot )
							{
								optionKham = options[m];
							}
						}
					}			
				}				
				
				// neu da khamping map khac
				if( optionKham!=null )
				{
					if( optionKham.meetsLevel(this.barWidth[1]) ) canUpg=false;	
				}
				else
				{
					// Capacity is rating plus tabIndex; if it is already reached, no new entry is
					// added.
					int ngockham = this.barWidth[1].getRating()+ this.tabIndex;						
					if( arrkham.size()<ngockham )
					{
						Vector arridtmp = new Vector();
						
						EquipmentOption[] options2 = Item.loadEntries(this.barWidth[1].hintTooltip);
						for (int m = 0; m < options2.length; m++) {
							arridtmp.add( options2[m] );
						}
						
						EquipmentOption[] options3 = Item.loadEntries(this.barWidth[1].hintTooltip);
						boolean checkSpec = false;	
						if (options3 != null) {
							for (int m = 0; m < options3.length; m++) {
								if( options3[m].values[0] == 148  || options3[m].isSpecialType() )
								{
									checkSpec = true;
									break;
								}
							}			
						}
						
						// When a special option exists, the new entry goes before the last entry
						// instead of at the end.
						if( checkSpec ) arridtmp.insertElementAt(EquipmentOption.createOption(prevbasicIDTmp), arridtmp.size()-1);
						else arridtmp.add(EquipmentOption.createOption(prevbasicIDTmp));
						
						this.barWidth[1].hintTooltip = Item.toEntries(arridtmp);
					}
					else
					{
						canUpg=false;							
					}						
				}
				
				
				// nang cap kham
				if( AppSettings>0 )
				{
					Item thongtinhientai;
					Item ngockhamwidth;
					
					thongtinhientai = this.barWidth[1];
					ngockhamwidth = this.barWidth[1];
					
					int[] macCount = null;
					EquipmentOption socketOptions[] = Item.loadEntries(thongtinhientai.hintTooltip);
					if (socketOptions != null) {
						int kqaw = EquipmentOption.slotOf(prevbasicIDTmp);
						
						int socketlimitTient = thongtinhientai.getMaxGemSocketLevel();
						
						int kq4=AppSettings;
						// Levels above the current one are tried in order. Each affordable level
						// up to the item's max spends its cost. Example: count 10, current level
						// 1, costs 3 and 5 for levels 2 and 3 give macCount {id, 1, 3, 8}.
						for (int m = 0; m < socketOptions.length; m++) {
							if( socketOptions[m].getTemplate().cancelTrade==8 )
							{
								if( socketOptions[m].values[0]==kqaw )
								{
									int socketlimitCur = socketOptions[m].getLimit();
									macCount = new int[4];
									macCount[0] = prevbasicIDTmp;
									macCount[1] = socketlimitCur;
									macCount[2] = socketlimitCur;
								
									int options4[] = socketOptions[m].getTemplate().getSocketIndices();
									
									for (int mat = socketlimitCur + 1; mat <= options4.length;mat++) {
										if (kq4 >= DataCenter
												.getInstance().ngocKhamUpgrade[mat]) {
											if( mat<=socketlimitTient )
											{
												macCount[1] = socketlimitCur;
												macCount[2] = mat;
												macCount[3] += DataCenter
														.getInstance().ngocKhamUpgrade[mat];
												kq4 -= DataCenter
														.getInstance().ngocKhamUpgrade[mat];
												socketOptions[m].addValue(options4[mat - 1]);
												socketOptions[m].values[3]=mat;
											}
										}
									}
								}
							}
						}			
						ngockhamwidth.hintTooltip = Item.toEntries(socketOptions);
					}
					
					this.cachedItems = macCount;						
				}
				else
				{
					this.cachedItems = null;
				}
				
				
				// Keep the preview only if allowed and the level actually rose.
				if( canUpg && this.cachedItems!=null && this.cachedItems[1]!=this.cachedItems[2]  )
				{
					
				}
				else
				{
					this.barWidth[1] = null;
				}
				
			}
			
			for (int i = 0; i < this.cells.length; ++i) {
				this.cells[i].refresh();
			}
		} else {
			this.compactBagItems();
		}
		if (CloneScreen != null) {
			CloneScreen.update();
			if (CloneScreen.isDone()) {
				CloneScreen = null;
			}
		}
		if (BagItemList > 0) {
			--BagItemList;
		}
	}
}
