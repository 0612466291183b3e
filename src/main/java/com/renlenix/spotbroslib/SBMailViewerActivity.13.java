package com.renlenix.spotbroslib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AttachmentViewAdapter;
import app.api.facade.ApiFacade;
import app.auth.dialog.AttachmentActionDialog;
import app.chat.model.MessageThread;
import app.download.FileDownloader;
import json.buffer.JsonBuffer;
import app.model.CloudAttachment;
import app.model.Comment;
import app.model.MediaItem;
import app.model.UrlRequest;
import app.model.User2;
import app.net.http.DownloadUrls;
import com.renlenix.base.BaseActivity2;
import com.renlenix.base.UrlHelper;
import com.renlenix.database.UserSession;
import com.renlenix.spotbroslib.recording.MessageStyle;
import com.renlenix.spotbroslib.recording.SpotAudioPlayer;
import com.renlenix.spotbroslib.volley.ProfilePictureCache;
import com.renlenix.utils.ImageLoader;
import com.renlenix.utils.TextUtils2;
import com.renlenix.utils.ViewUtils;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.WebUtils;
import com.renlenix.utils.youtube.YoutubeUtils;
import com.renlenix.views.AttachmentShortcutsLayout;
import com.renlenix.views.cells.AudioCellView;
import com.renlenix.views.cells.CellWrapper;
import com.renlenix.views.cells.CommentCellView;
import com.renlenix.views.cells.FileCell;
import com.renlenix.views.cells.LinkCell;
import com.renlenix.views.cells.MapCell;
import com.renlenix.views.cells.ParagraphCell;
import com.renlenix.views.cells.PictureCell;
import com.renlenix.views.cells.QuoteCell;
import com.renlenix.views.cells.SignatureCell;
import com.renlenix.views.cells.SubjectCell;
import com.renlenix.views.cells.TitleCell;
import com.renlenix.views.cells.VideoCell;
import com.renlenix.views.cells.WebCell;
import com.renlenix.views.cells.YouTubeVideoCell;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SBMailViewerActivity
		extends BaseActivity2
		implements SubjectCell.SubjectCellListener, a.u.b.a_2.a_3<Cursor>,
		AttachmentActionDialog.DownloadActionListener, AttachmentViewAdapter.AttachmentListener, AttachmentShortcutsLayout.AttachmentShortcutListener,
		MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, MediaPlayer.OnErrorListener,
		MessageStyle.Callback, ImageLoader.LoadRequest.GlideListener, FileDownloader.FileDownloaderListener {

	private Activity activity;
	private Map<String, User2> profileCache;
	private HashMap<String, SpotAudioPlayer> audioPlayers;
	public MailFragment mailFragment;
	private SubjectCell attachmentMenu;
	private RecyclerView recyclerView;
	private CommentListAdapter adapter;

	// Creates the list cells for a mail's attachments and comments and binds their data.
	class CellBinder {

		private void bindYouTubeCell(final CloudAttachment attachment, final String link, YouTubeVideoCell view) {
			String youTubeId = YoutubeUtils.extractVideoId(link);
			view.setPreviewImageUrl(YoutubeUtils.thumbnailUrl(youTubeId));
			// Cloud item data is parsed only when present. Parse errors are printed and do not
			// stop the binding.
			if (attachment.getCloudItemData() != null) {
				try {
					new MediaItem(new JsonBuffer(attachment.getCloudItemData()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			view.setYouTubeCellListener(new YouTubeVideoCell.YouTubeCellListener() {
				@Override
				public void onMenuButtonClick(View button) {
					MenuItem.OnMenuItemClickListener listener = new MenuItem.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(MenuItem item) {
							if (item.getItemId() == R.id.addToCloudItem) {
								Map<String, Object> options = new HashMap<String, Object>() {{
									put("itemType", 3);
									put("observer", mailFragment);
								}};
								SBMailViewerActivity.cloudSessionManager().getApi().getFacade().downloadAttachment(attachment.getAttMD5(), options);

								return true;
							}
							return false;
						}
					};

					MenuBuilder menu = new MenuBuilder(SBMailViewerActivity.this);
					getMenuInflater().inflate(R.menu.sbmail_viewer_cell_youtube_video, menu);
					menu.findItem(R.id.addToCloudItem).setOnMenuItemClickListener(listener);
					new MenuPopupHelper(SBMailViewerActivity.this, menu, button).l();
				}

				@Override
				public void onPlayClick() {
					// The outer catch covers failure building the watch URI. The inner one covers
					// having no app to open it, with its own message.
					try {
						Uri uri = YoutubeUtils.watchUri(link);
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(uri);
						try {
							startActivity(i);
						} catch(ActivityNotFoundException ex) {
							showToast(R.string.could_not_find_application_to_open_link);
						}
					} catch (Exception e) {
						showToast(R.string.error_opening_link);
					}
				}
			});
		}

		private void bindYouTubeAttachment(CellWrapper view, final CloudAttachment attachment) {
			YouTubeVideoCell wrap  = (YouTubeVideoCell) view.getWrappedView();
			String link = attachment.getData();
			bindYouTubeCell(attachment, link, wrap);
		}

		/**
		 * This switch has to stay in step with the one in createView. The type is parsed with
		 * Integer.parseInt, so a non-numeric type throws NumberFormatException. Unknown numeric
		 * types get a SignatureCell.
		 */
		private int bindAttachment(int position, CellWrapper view, CloudAttachment attachment) {
			int decorators = 0;

			switch (Integer.parseInt(attachment.getType())) {
				case 100: {
					ensureWrappedView(view, YouTubeVideoCell.class);
					bindYouTubeAttachment(view, attachment);
					break;
				}
				case 1:
					ensureWrappedView(view, PictureCell.class);
					bindPictureCell(view, attachment);
					break;
				case 2:
					ensureWrappedView(view, AudioCellView.class);
					bindAudioCell(view, attachment);
					break;
				case 3:
					ensureWrappedView(view, VideoCell.class);
					bindVideoCell(view, attachment);
					break;
				case 4:
					ensureWrappedView(view, MapCell.class);
					bindMapCell(view, attachment);
					break;
				case 5:
					ensureWrappedView(view, ParagraphCell.class);
					ParagraphCell paragraphCell = (ParagraphCell)view.getWrappedView();
					paragraphCell.setText(adapter.getTextAt(position));
					break;
				case 6:
					ensureWrappedView(view, QuoteCell.class);
					bindQuoteCell(position, view);
					break;
				case 7:
					ensureWrappedView(view, TitleCell.class);
					bindSignatureCell(position, view);
					break;
				case 8:
					// The cell class for type 8 depends on whether the item's text is a YouTube
					// link, using the same test as createView.
					Class<?> type = YoutubeUtils.isYoutubeLink(adapter.getTextAt(position)) ? YouTubeVideoCell.class : LinkCell.class;
					ensureWrappedView(view, type);
					bindTextCell(position, view, attachment);
					break;
				case 9:
					ensureWrappedView(view, SubjectCell.class);
					bindHeaderCell(position, view);
					break;
				case 10:
					ensureWrappedView(view, FileCell.class);
					bindFileCell(view, attachment);
					break;
				case 200:
				case 201:
				case 202:
				case 203:
					ensureWrappedView(view, LinkCell.class);
					bindTextCell(position, view, attachment);
					break;
				case 206: {
					ensureWrappedView(view, WebCell.class);
					WebCell webCell = (WebCell)view.getWrappedView();
					String text = adapter.getTextAt(position);
					webCell.setText(text);
					break;
				}
				default:
					ensureWrappedView(view, SignatureCell.class);
					break;
			}

			// Decorator 4 goes only on the last attachment, never on position 0, and only when
			// getTotalDataCount() is zero.
			if (position != 0 && position == adapter.getAttachmentCount() - 1 && adapter.getTotalDataCount() == 0)
				decorators |= 4;

			// Position 1 gets 0x10 | 2, which is 0x12.
			if (position == 1)
				decorators |= 0x10 | 2;

			return decorators;
		}


		/**
		 * A profile cached under the commenter's sbCode takes precedence over the user data
		 * embedded in the comment.
		 */
		private int bindComment(int position, CellWrapper view, final Comment comment) {
			int decorators = 0;
			adapter.getAttachmentCount();

			User2 commenter = profileCache.get(comment.getFromUserData().getSbCode());
			if (commenter == null) commenter = comment.getFromUserData();

			CommentCellView commentCellView = (CommentCellView)view.getWrappedView();
			// Empty comment text hides the text view instead of showing an empty line.
			if (!comment.getCommentText().equals("")) {
				commentCellView.setComment(TextUtils2.linkifyText(comment.getCommentText(), commentCellView.getCommentTextSize()));
				commentCellView.setCommentVisibility(true);
			} else {
				commentCellView.setCommentVisibility(false);
			}

			// commentDate must be a decimal string of milliseconds since the epoch, or
			// Long.parseLong throws.
			commentCellView.setDate(new Date(Long.parseLong(comment.getCommentDate())));
			// The name is shown as last name, a space, then first name.
			String commenterName = commenter.getLastName() + " " + commenter.getName();
			commentCellView.setName(TextUtils2.linkifyText(commenterName, commentCellView.getNameTextSize()));

			commentCellView.loadProfilePicture(commenter.getSbCode(),
					commenter.getProfilePicMd5(), commenterName, commenter.getSbCode(),
					ProfilePictureCache.getDefaultPictureForGender(commenter.getGender()));
			commentCellView.setState(CommentCellView.CommentState.SENT);


			commentCellView.setCommentListener(new CommentCellView.CommentListener() {
				@Override
				public void onProfileClick() {
					String commenterSbCode = comment.getFromUserData().getSbCode();
					UserSession userSession = new UserSession(null);

					// The picture viewer opens only when the mail owner is not the session user
					// and the SDK is not initialized. Otherwise the full profile opens.
					if (!mailFragment.ownerSbCode.equalsIgnoreCase(userSession.getSbCode()) && !ApiFacade.isSdkInitialized()) {
						User2 commenter = comment.getFromUserData();
						String commenterName = commenter.getLastName().trim() + " " + commenter.getName();
						Intent intent = new Intent(SBMailViewerActivity.this, ProfilePictureViewerActivity.class);
						intent.putExtra("title", (CharSequence) commenterName);
						intent.putExtra("sbcode", commenter.getSbCode());
						intent.putExtra("picHash", commenter.getProfilePicMd5());
						startActivity(intent);
                    }
                    else {
						SBMailViewerActivity.profileSessionManager().openProfileWithTop(SBMailViewerActivity.this, commenterSbCode, false);
					}
				}
				@Override
				public void onResendClick() {
				}
			});

			// Comments follow the attachments, so position == getAttachmentCount() is the first
			// comment. Only that cell gets decorator 8, a visible top separator and the total
			// count indicator.
			if (position == adapter.getAttachmentCount())
				decorators |= 8;

			if (position == adapter.getAttachmentCount()) {
				commentCellView.setHiddenTopSeparatorLinea(false);
				commentCellView.setNumCommentsIndicator(adapter.getTotalDataCount());
			} else {
				commentCellView.setHiddenTopSeparatorLinea(true);
			}

			if (!comment.getUserInfo().isEmpty()) {
			    // This is an unchecked cast. When userInfo is non-empty it must hold an
			    // "attachments" list, or isEmpty() throws.
			    List<CloudAttachment> attachments = (List<CloudAttachment>) comment.getUserInfo().get("attachments");
			    if (!attachments.isEmpty()) {
                    AttachmentViewAdapter attachmentAdapter = new AttachmentViewAdapter(SBMailViewerActivity.this, attachments, SBMailViewerActivity.this);
                    attachmentAdapter.setFileSource(mailFragment);
                    attachmentAdapter.setAudioPlayers(audioPlayers);
                    attachmentAdapter.setListener(SBMailViewerActivity.this);

                    commentCellView.setAttachmentVisibility(true);
                    // The recyclerView field is overwritten on every bind. runOnUiThread runs at
                    // once on the UI thread; from another thread it is posted, and the adapter
                    // goes to whatever recyclerView holds when it runs.
                    recyclerView = commentCellView.getRecyclerViewAttatchment();
                    recyclerView.setNestedScrollingEnabled(false);

                    activity.runOnUiThread(() -> {
                        setAttachmentAdapter(attachmentAdapter);
                    });
                }
			}
			else {
			    // Comments without userInfo still get an empty adapter, so the cell shows nothing
			    // left over from an earlier binding.
			    List<CloudAttachment> attachments = new ArrayList<>();
                AttachmentViewAdapter attachmentAdapter = new AttachmentViewAdapter(SBMailViewerActivity.this, attachments, SBMailViewerActivity.this);

                commentCellView.setAttachmentVisibility(false);
                recyclerView = commentCellView.getRecyclerViewAttatchment();

                activity.runOnUiThread(() -> {
                    setEmptyAttachmentAdapter(attachmentAdapter);
                });
            }

			return decorators;
		}

		private void setAttachmentAdapter(AttachmentViewAdapter attachmentAdapter) {
            recyclerView.setAdapter(attachmentAdapter);
        }

		private void setEmptyAttachmentAdapter(AttachmentViewAdapter attachmentAdapter) {
            recyclerView.setAdapter(attachmentAdapter);
        }

		/**
		 * The wrapped view is replaced only when it is missing or of another class. The required
		 * class needs a public constructor taking a Context. A failed construction is swallowed
		 * and the old view stays, so the caller's cast right after is where it shows up.
		 */
		private void ensureWrappedView(CellWrapper wrapperCell, Class<?> wrappedViewRequiredType) {

			//Do stuff only if type is wrong o view is null
			if (wrapperCell.getWrappedView() == null || !wrappedViewRequiredType.isInstance(wrapperCell.getWrappedView())) {
				try {
					Constructor<?> ctor = wrappedViewRequiredType.getConstructor(Context.class);
					View v = (View) ctor.newInstance(wrapperCell.getContext());
					wrapperCell.setWrappedView(v);
				} catch (Exception ex) {
				}
			}
		}


		/**
		 * Items that are neither attachments nor comments are left unbound.
		 */
		public void bindView(int position, CellWrapper view) {
			Object dataItem = adapter.getItem(position);

			if (dataItem instanceof CloudAttachment)
				bindAttachment(position, view, (CloudAttachment) dataItem);
			else if (dataItem instanceof Comment)
				bindComment(position, view, (Comment) dataItem);

			view.setDecorators(0);
		}

		@SuppressWarnings("deprecation")
		public CellWrapper createView(Context context, int position) {

			Object dataItem = adapter.getItem(position);
			CellWrapper wrapper = new CellWrapper(context);
			if (dataItem instanceof CloudAttachment) {
				switch (Integer.parseInt(((CloudAttachment) dataItem).getType())) {
					case 100:
						wrapper.setWrappedView(new YouTubeVideoCell(context));
						break;
					case 1:
						wrapper.setWrappedView(new PictureCell(context));
						break;
					case 2:
						wrapper.setWrappedView(new AudioCellView(context));
						break;
					case 3:
						wrapper.setWrappedView(new VideoCell(context));
						break;
					case 4:
						wrapper.setWrappedView(new MapCell(context));
						break;
					case 5:
						wrapper.setWrappedView(new ParagraphCell(context));
						break;
					case 6:
						wrapper.setWrappedView(new QuoteCell(context));
						break;
					case 7:
						wrapper.setWrappedView(new TitleCell(context));
						break;
					case 8:
						if (YoutubeUtils.isYoutubeLink(adapter.getTextAt(position))) {
							wrapper.setWrappedView(new YouTubeVideoCell(context));
						} else {
							wrapper.setWrappedView(new LinkCell(context));
						}
						break;
					case 9:
						// attachmentMenu keeps the most recently created subject cell, with this
						// activity as its listener.
						attachmentMenu = new SubjectCell(context);
						attachmentMenu.setSubjectCellListener(SBMailViewerActivity.this);
						wrapper.setWrappedView(attachmentMenu);
						break;
					case 10:
						wrapper.setWrappedView(new FileCell(context));
						break;
					case 200:
					case 201:
					case 202:
					case 203:
						wrapper.setWrappedView(new LinkCell(context));
						break;
					case 206: {
						WebViewClient webViewClient = new WebViewClient() {
							@Override
							public WebResourceResponse shouldInterceptRequest(WebView view, String urlString) {
								if (urlString == null) return null;
								try {
									URI coolUri = new URI(urlString);
									String requestDomain = WebUtils.getDomain(coolUri.getHost());

									UrlRequest urlRequest = getActivityBase().getApi().getUrlRequest();
									if (urlRequest == null) return null;

									URL apiRequestUrl = new URL(urlRequest.getUrl());
									String apiHost = apiRequestUrl.getHost();
									// A request domain matches when it equals the API host or is a
									// suffix after a dot. For example, API host "a.b.c" matches
									// domain "b.c" but not "xb.c".
									if (requestDomain == null || requestDomain.isEmpty()
											|| !(apiHost.equals(requestDomain) || apiHost.endsWith("." + requestDomain))) return null;

									Map<String, String> params = DownloadUrls.parseQueryString(urlString);
									boolean signedRequest = params.get("AWSAccessKeyId") != null
											&& params.get("Signature") != null
											&& params.get("Expires") != null;

									if (signedRequest) {
										// Expires is in seconds since the epoch, so the clock is
										// divided by 1000. With Expires 1000 and now 1000.5 s
										// (1000 after integer division), the URL counts as
										// expired.
										if (Long.valueOf(params.get("Expires")) > System.currentTimeMillis() / 1000)
											return null;

										DebugLogger.debug("Signed & expired request");
										// The key is the first run of 32 hex characters, a slash,
										// and 32 more hex characters (65 characters) anywhere in
										// the URL. Without a match the request is left alone.
										Pattern pattern = Pattern.compile("[0-9a-fA-F]{32}/[0-9a-fA-F]{32}");
										Matcher matcher = pattern.matcher(urlString);
										if (!matcher.find())
											return null;

										String attachmentKey = matcher.group();
										DebugLogger.debug("attachmentKey: " + attachmentKey);
										// The expired URL is served from a fresh file URL built
										// with the current API key, credentials and session key.
										return WebUtils.buildResponse(UrlHelper.buildFileUrlWithApiKey(getActivityBase().getApi().getApiKey(),
												attachmentKey,
												getActivityBase().getApi().getCredentials(),
												SBMailViewerActivity.urlSessionManager().getApi().getSessionKey()));
									}

								} catch (Exception ex) {
									// A malformed URI, a non-numeric Expires or a bad API URL all
									// end up returning null, so the page load goes ahead
									// unchanged.
									ex.printStackTrace();
								}

								return null;
							}
						};
						wrapper.setWrappedView(new WebCell(context, webViewClient));
						break;
					}
					default:
						wrapper.setWrappedView(new SignatureCell(context));
						break;
				}
			} else if (dataItem instanceof Comment) {
				wrapper.setWrappedView(new CommentCellView(context));
			}

			ViewUtils.applyFontScale(wrapper);
			bindView(position, wrapper);
			return wrapper;
		}
	}


	enum ItemKind {
		ATTACHMENT,
		COMMENT
	};

	/**
	 * state stays null until setState is called.
	 */
	private static class PendingComment {

		public static enum SendState {
			PENDING, FAILED, SENT
		};

		private long rowId;
		private String uniqueId;
		private Comment commentData;
		private SendState state;

		public PendingComment(long rowId, Comment commentData, String uniqueId) {
			this.rowId = rowId;
			this.commentData = commentData;
			this.uniqueId = uniqueId;
		}

		public Comment getCommentData() {
			return commentData;
		}

		public long getRowId() {
			return rowId;
		}

		public String getUniqueId() {
			return uniqueId;
		}

		public SendState getState() {
			return state;
		}

		public void setState(SendState state) {
			this.state = state;
		}
	}

	/**
	 * This pairs a thread with its text attachments map.
	 */
	public static class MessageBundle {
		public MessageThread messageData;
		public HashMap<String, String> textAttachments;

		public MessageBundle(MessageThread messageData, HashMap<String, String> textAttachments) {
			this.messageData = messageData;
			this.textAttachments = textAttachments;
		}
	};

}
