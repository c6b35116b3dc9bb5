package unnamed;

import app.assets.Char;
import app.assets.GamePacket;

public class CharLookup implements CanvasCallback {
    /**
     * Applies a character state packet to the open character info panel. Data is applied only when
     * that panel is the current screen, belongs to the player, and the packet is flagged as the
     * player's own. Otherwise only the flag and clone id are read.
     */
    private static void readCharState(GamePacket packet) {
        try {
            boolean isSelf = packet.readBoolean();
            int cloneId = packet.readInt();
            GameScreen screen = Cloner.getInstance().currentScreen;
            if (screen instanceof CharacterInfoPanel) {
                CharacterInfoPanel panel = (CharacterInfoPanel) screen;
                if (panel.isMine()) {
                    if (isSelf) {
                        DiscipleChar disciple = panel.disciple;
                        // Ignore updates meant for another clone
                        if (disciple == null || disciple.cloneId < 0 || disciple.cloneId == cloneId) {
                            // When the panel has no disciple, fall back to the current clone and
                            // then to a fresh instance, so the rest of the stream is still read in
                            // order.
                            if (disciple == null) {
                                disciple = Char.getCloneIfSet();
                            }
                            if (disciple == null) {
                                disciple = new DiscipleChar();
                            }
                            disciple.maxHp = packet.payload.equipState.readInt();
                            disciple.hp = packet.payload.equipState.readInt();
                            disciple.maxMp = packet.payload.equipState.readInt();
                            disciple.mp = packet.payload.equipState.readInt();
                            disciple.lvPk = packet.payload.equipState.readByte();

                            // Keep the visible phantom in sync with the disciple's HP/MP
                            MapEntity me = Char.getCloneIfSet();
                            if (me != null) {
                                Char phantom = Cloner.getInstance().findChar(me.idEntity);
                                // Only a phantom other than the player's own character is synced.
                                if (phantom != null && phantom != Char.getInstance() && phantom.isPhanThan) {
                                    phantom.maxHp = disciple.maxHp;
                                    phantom.hp = disciple.hp;
                                    phantom.maxMp = disciple.maxMp;
                                    phantom.mp = disciple.mp;
                                }
                            }

                            // Twenty-eight values are read in wire order and widened to long.
                            // Indices 2 and 3 come from the unsigned shorts and later become
                            // chuyenCan and chuyenCanTuan, so inserting or removing a read shifts
                            // those indices and every later field.
                            long[] commercePerf = new long[]{
                                    packet.payload.equipState.readShort(),
                                    packet.payload.equipState.readInt(),
                                    packet.payload.equipState.readUnsignedShort(),
                                    packet.payload.equipState.readUnsignedShort(),
                                    packet.payload.equipState.readLong(),
                                    packet.payload.equipState.readInt(),
                                    packet.payload.equipState.readInt(),
                                    packet.payload.equipState.readInt(),
                                    packet.payload.equipState.readShort(),
                                    packet.payload.equipState.readLong(),
                                    packet.payload.equipState.readInt(),
                                    packet.payload.equipState.readShort(),
                                    packet.payload.equipState.readShort(),
                                    packet.payload.equipState.readShort(),
                                    packet.payload.equipState.readShort(),
                                    packet.payload.equipState.readShort(),
                                    packet.payload.equipState.readShort(),
                                    packet.payload.equipState.readShort(),
                                    packet.payload.equipState.readShort(),
                                    packet.payload.equipState.readShort(),
                                    packet.payload.equipState.readByte(),
                                    packet.payload.equipState.readByte(),
                                    packet.payload.equipState.readByte(),
                                    packet.payload.equipState.readByte(),
                                    packet.payload.equipState.readByte(),
                                    packet.payload.equipState.readByte(),
                                    packet.payload.equipState.readByte(),
                                    packet.payload.equipState.readByte()
                            };
                            // Two bytes the client does not use
                            packet.payload.equipState.readByte();
                            packet.payload.equipState.readByte();
                            disciple.levelCheTao = packet.payload.equipState.readInt();
                            disciple.hoatLuc = packet.payload.equipState.readInt();
                            disciple.sachChienDau = packet.payload.equipState.readByte();
                            short rank = packet.payload.equipState.readShort();
                            short level = packet.payload.equipState.readShort();
                            packet.readBoolean();
                            packet.readByte();
                            short equipMode = packet.payload.equipState.readShort();
                            short activePet = packet.payload.equipState.readShort();
                            short pkSafety = packet.payload.equipState.readShort();
                            short petMp = packet.payload.equipState.readShort();
                            panel.maxLevel = equipMode;
                            panel.minLevel = activePet;
                            panel.remainingPoints = pkSafety;
                            panel.bonusPoints = petMp;
                            panel.skillPoints = level;
                            panel.rank = rank;
                            // In mode 1 the same values also seed the editable fields shown in the
                            // panel.
                            if (panel.viewState.mode == 1) {
                                panel.currentLevel = rank;
                                panel.selectedSlot = level;
                                panel.equipMode = level;
                                panel.activeEffectIndex = equipMode;
                                panel.hoverIndex = activePet;
                                panel.baseCost = pkSafety;
                                panel.centerX = petMp;
                            }

                            // Both arrays have 20 slots to match the panel arrays copied below.
                            // The loops fill attack 0-16 and dodge 0-17, and the extension readers
                            // may fill more.
                            int[] attack = new int[20];
                            int[] dodge = new int[20];
                            attack[0] = packet.payload.equipState.readInt();
                            attack[1] = packet.payload.equipState.readInt();
                            int i = 2;
                            while (i < 17) {
                                if (i == 2) {
                                    // Slot 2 is unsigned, so it holds 0 to 65535 instead of a
                                    // negative value.
                                    attack[i] = packet.payload.equipState.readUnsignedShort();
                                } else {
                                    attack[i] = packet.payload.equipState.readShort();
                                }
                                ++i;
                            }

                            i = 0;
                            while (i < 18) {
                                if (i == 7) {
                                    // Slot 7 is unsigned, unlike the other dodge slots.
                                    dodge[i] = packet.payload.equipState.readUnsignedShort();
                                } else {
                                    dodge[i] = packet.payload.equipState.readShort();
                                }
                                ++i;
                            }

                            // The combat book block is optional. It is read only while equipState
                            // still has bytes left, and the slots are refreshed only when the
                            // reader reports success.
                            if (packet.payload.equipState.available() > 0
                                    && Char.readCombatBookSnapshot(packet, disciple)) {
                                panel.refreshCombatSlots();
                            }

                            // These readers consume the same packet in sequence, so their order
                            // must match the sender's layout.
                            Char.readDodgeStatExtension(packet, dodge);
                            Char.readAccuracyStatExtension(packet, attack);
                            StatReader.readAllStats(packet, attack, dodge);
                            PerformanceReader.readLevelStats(packet, commercePerf);
                            disciple.chuyenCan = (int) commercePerf[2];
                            disciple.chuyenCanTuan = (int) commercePerf[3];
                            SkillStatReader.readSkillStats(packet, attack);
                            // Integer division truncates toward zero, so a raw value of 450 gives
                            // a move speed of 4 and 99 gives 0.
                            disciple.moveSpeed = (short) (dodge[6] / 100);

                            System.arraycopy(attack, 0, panel.attackStats, 0, 20);
                            System.arraycopy(dodge, 0, panel.dodgeStats, 0, 20);
                            panel.initialized = true;
                            // In mode 1 the received stats also become the baseline, and the four
                            // input fields show and hold the seeded values.
                            if (panel.viewState.mode == 1) {
                                System.arraycopy(attack, 0, panel.baseAttackStats, 0, 20);
                                System.arraycopy(dodge, 0, panel.baseDodgeStats, 0, 20);
                                panel.keyHandlers[0].setText("" + panel.activeEffectIndex);
                                panel.keyHandlers[1].setText("" + panel.hoverIndex);
                                panel.keyHandlers[2].setText("" + panel.baseCost);
                                panel.keyHandlers[3].setText("" + panel.centerX);
                                panel.keyHandlers[0].value = panel.activeEffectIndex;
                                panel.keyHandlers[1].value = panel.hoverIndex;
                                panel.keyHandlers[2].value = panel.baseCost;
                                panel.keyHandlers[3].value = panel.centerX;
                                panel.enabled = true;
                                panel.updateLayout(panel.layoutState);
                                if (panel.dialog != null && panel.dialog.content.mode == 2) {
                                    panel.refreshDialog();
                                }
                            }

                            // The info view is rebuilt once per request, and the flag is cleared
                            // before showing it.
                            if (panel.needsRefresh) {
                                panel.needsRefresh = false;
                                panel.showCharacterInfo(disciple, commercePerf);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any read past the end of the data lands here. Fields assigned before the failure
            // keep their new values.
            e.printStackTrace();
        }
    }

}
